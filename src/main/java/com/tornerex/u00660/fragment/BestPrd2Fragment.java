/*
 * Shows a paged product list in a RecyclerView with a rotating banner as its header and a bottom
 * cart bar showing the cart total. onViewCreated wires the views and asks for page 0. Each later
 * page is requested when the user scrolls to the end, and the result arrives back through
 * onReceived. The banner list is taken from the main activity and shown after a one-second delay.
 * With two or more banners, mHandler cycles through them, and onResume and onPause start and stop
 * that cycle. A local "ORDER" broadcast refreshes the cart total and the new-item badge while the
 * fragment is resumed.
 */
package com.tornerex.u00660.fragment;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.tornerex.u00660.R;
import com.tornerex.u00660.adapter.CategoryD3Adapter;
import com.tornerex.u00660.common.Common;
import com.tornerex.u00660.db.SqlDbMgr;
import com.tornerex.u00660.dto.category.CategoryDetailData;
import com.tornerex.u00660.dto2.newbanner.ResponseNewBannerResponseDataResp;
import com.tornerex.u00660.network.NetworkBridge;
import com.tornerex.u00660.network.NetworkMgr;
import com.tornerex.u00660.network.TR_ID;
import com.tornerex.u00660.utils.BannerAction;
import com.tornerex.u00660.utils.JsonPathUtil;
import com.tornerex.u00660.utils.LogUtil;
import com.tornerex.u00660.utils.PreferUtil;
import com.tornerex.u00660.utils.StringHandler;
import com.tornerex.u00660.utils.ToastUtil;
import com.tornerex.u00660.utils.UIHelper;
import com.jayway.jsonpath.JsonPath;
import com.jayway.jsonpath.TypeRef;

import java.util.ArrayList;
import java.util.HashMap;

import jp.wasabeef.recyclerview.adapters.ScaleInAnimationAdapter;

import org.json.JSONObject;

/**
 * Receives network results itself as a NetworkBridge, so every request it starts calls back into
 * onReceived.
 */
public class BestPrd2Fragment extends BaseFragment implements NetworkBridge {

    private RecyclerView recyclerView;
    private LinearLayoutManager mLayoutManager;
    private CategoryD3Adapter mAdapter;
    /**
     * Keeps every product loaded so far, in the same order as given to the adapter, so a clicked
     * position can be passed on together with the whole list.
     */
    private ArrayList<CategoryDetailData> datas = new ArrayList<CategoryDetailData>();
    /**
     * Set true when a page request starts, which blocks further scroll-triggered requests.
     * onReceived clears it only on failure or on a non-empty page, so an empty page stops paging
     * for good.
     */
    private boolean flagLoding;
    /**
     * Zero-based page number sent with each request. It is incremented before the request, not
     * after the reply.
     */
    private int pageCnt;
    /**
     * Read from the "PREF_PRODUCT" preference and inserted into every product image path built in
     * onReceived.
     */
    private String idx;
    /**
     * Counts "ORDER" broadcasts received and is handed to the main activity when a product is
     * clicked.
     */
    private int addCnt;
    private LinearLayout bottomFrame;
    private TextView tvTotalPrice;
    private FrameLayout frameCart;
    private ImageView ivCategory;
    private ImageView ivOldCart;
    private RelativeLayout framePriceDetail;
    private View guideView;
    private TextView tvBubble01, tvBubble02, tvBadge;
    /**
     * Set by getHeaderView while the adapter is built, so it is non-null before the delayed banner
     * runnable and the handler use it.
     */
    private ImageView item_banner;

    public static BestPrd2Fragment newInstance() {
        return new BestPrd2Fragment();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered here and unregistered in onPause, so cart updates are only applied while the
        // fragment is resumed.
        IntentFilter intentFilter = new IntentFilter("ORDER");
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(broadcastReceiver, intentFilter);


        // A single banner never rotates, so the timer is only restarted for two or more. The first
        // banner's view_time, read as milliseconds, is used as the delay.
        if(mHandler!=null && bannerDatas!=null && bannerDatas.size() > 1) {
            LogUtil.e("기획전 광고 부활");
            mHandler.sendEmptyMessageDelayed(HANDLER_MSG_BESTPRD2,Long.parseLong(bannerDatas.get(0).getView_time()));
        }

    }

    @Override
    public void onPause() {
        super.onPause();

        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(broadcastReceiver);

        // Removes the pending rotation so the banner does not change while the fragment is off
        // screen. onResume starts it again.
        if(mHandler!=null && bannerDatas!=null && bannerDatas.size() > 1) {
            LogUtil.e("기획전 광고 제거");
            mHandler.removeMessages(HANDLER_MSG_BESTPRD2);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedIntanceState) {
        return inflater.inflate(R.layout.layout_gridview_listview, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Must run before setComponent, which uses the mapped view fields such as recyclerView and
        // frameCart.
        UIHelper.mappingViews(this);
        mAQuery = new AQuery(view);
        idx = PreferUtil.getPreferences(getActivity(), "PREF_PRODUCT");

        setComponent();
        requestBestPrd2();
    }

    private void setComponent() {
        frameCart.setOnClickListener(clickListener);
        // The summed cart price from the local database is comma-formatted and placed into the
        // prod_price format string.
        tvTotalPrice.setText(String.format(getString(R.string.prod_price), StringHandler.commaString(SqlDbMgr.getInstance(getActivity()).selectTotalPriceCartDatas())));
        ivCategory.setOnClickListener(clickListener);
        ivOldCart.setOnClickListener(clickListener);

        // With the cart disabled by preference, the price detail area and both hint bubbles are
        // hidden.
        if(!PreferUtil.getPreferencesBoolean(getActivity(), "PREF_USE_CART")) {
            mAQuery.id(framePriceDetail).gone();
            tvBubble01.setVisibility(View.GONE);
            tvBubble02.setVisibility(View.GONE);
        } else {
            setBottomBtn();
        }

        setBottomBtn();

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
            }
        }, 1000);

        // The layout manager kept in mLayoutManager is also read by the scroll listener to find
        // the last visible row.
        recyclerView.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(this.getActivity());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Scrolling down slides the bottom bar out by its own height, and scrolling up
                // animates it back to zero.
                if (dy > 0) {
                    bottomFrame.setTranslationY(bottomFrame.getHeight());
                    int visibleItemCount = mLayoutManager.getChildCount();
                    int totalItemCount = mLayoutManager.getItemCount();
                    int pastVisibleItems = mLayoutManager.findFirstVisibleItemPosition();

                    if (!flagLoding) {
                        // Paging fires when the visible rows reach the end. For example, with 5
                        // visible rows, the first at position 15 and 20 items in all, 5 + 15 >=
                        // 20, so the next page is requested.
                        if ((visibleItemCount + pastVisibleItems) >= totalItemCount) {
                            flagLoding = true;
                            pageCnt++;
                            requestBestPrd2();
                        }
                    }
                } else if(dy < 0) {
                    bottomFrame.animate().translationY(0);
                }
            }
        });

        // getHeaderView is evaluated here, inflating the banner header and setting item_banner as
        // a side effect.
        mAdapter = new CategoryD3Adapter(getActivity(), getHeaderView()) {
            @Override
            protected void OnAddAction(View view) {
                // Runs after the adapter has added a product to the cart. It refreshes the cart
                // display and total, and brings the bottom bar back if it was slid away.
                getMain().bang(view);
                refreshCart();
                ToastUtil.shortToast(getActivity(), R.string.msg_add_cart);
                tvTotalPrice.setText(String.format(getString(R.string.prod_price), StringHandler.commaString(SqlDbMgr.getInstance(getActivity()).selectTotalPriceCartDatas())));
                if(bottomFrame.getTranslationY() != 0) {
                    bottomFrame.animate().translationY(0);
                }

            }

            @Override
            protected void OnClickAction(int position) {
                getMain().category3DepthItemClicked(datas, position, addCnt);
            }
        };

        // The adapter is wrapped so rows scale in as they appear, and list updates still go
        // through mAdapter.
        recyclerView.setAdapter(new ScaleInAnimationAdapter(mAdapter));

        try {
            // Any exception leaves bannerDatas null, and the runnable below then hides the banner
            // view.
            bannerDatas = getMain().getBESTPRD2_BANNER_CODE_P0610();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The banner is filled in one second later, from bannerDatas as it stands at that moment.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if(bannerDatas != null && bannerDatas.size() >= 1) {
                    // A single banner is shown once with its click handler and is never handed to
                    // mHandler.
                    if(bannerDatas.size() == 1) {
                        LogUtil.e("배너 들어온거지???   배너가 한개..");
                        mAQuery.id(item_banner).image(bannerDatas.get(0).getFull_image(), true, true).clicked(new View.OnClickListener() {
                               @Override
                               public void onClick(View view) {
                                   getMain().bannerClick(bannerDatas.get(0), BestPrd2Fragment.this);
                                   BannerAction.action(getActivity(), bannerDatas.get(0));
                               }
                        });

                    }
                    else {
                        // timerCnt is still 0 the first time, so the first banner is shown here
                        // and the handler continues from index 1.
                        final ResponseNewBannerResponseDataResp data = bannerDatas.get(timerCnt);
                        LogUtil.e("배너 들어온거지? 배너가 2개 이상");
                        LogUtil.e("배너 들어온거지??? 핸들러 돌리나??");
                        LogUtil.e("핸들러에서 여기와서 다시보내나??  : " + !item_banner.isShown());
                        mAQuery.id(item_banner).image(data.getFull_image(), true, true).clicked(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                getMain().bannerClick(data, BestPrd2Fragment.this);
                                BannerAction.action(getActivity(), data);
                            }
                        });

                        // 보이는 동안만 돌린다 (첫 배너도 제 시간만큼, onResume 이 보낸 것과 겹치지 않게)
                        if (isResumed()) {
                            mHandler.removeMessages(HANDLER_MSG_BESTPRD2);
                            mHandler.sendEmptyMessageDelayed(HANDLER_MSG_BESTPRD2, Long.parseLong(data.getView_time()));
                        }

                        // Advances past the banner just shown, so the first handler message shows
                        // the next one.
                        timerCnt++;
                    }
                }
                else {
                    LogUtil.e("배너 등록이 하나도 없습니다.");
                    mAQuery.id(item_banner).gone();
                }

            }
        }, 1000);
    }
    /**
     * Fades out, after 3 s over 1 s, whichever hint bubble applies and hides the other. The choice
     * depends on whether the local database has any rows from selectCartBeforeDatas.
     */
    private void setBottomBtn() {
        if(SqlDbMgr.getInstance(getActivity()).selectCartBeforeDatas().size() > 0) {
            tvBubble01.setVisibility(View.GONE);
            try {
                tvBubble02.animate().setStartDelay(3000).setDuration(1000).alpha(0).start();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            tvBubble02.setVisibility(View.GONE);
            try {
                tvBubble01.animate().setStartDelay(3000).setDuration(1000).alpha(0).start();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sends code "2220" and the current pageCnt with TR_ID.BEST_PRD_LIST_02. The reply is handled
     * in onReceived.
     */
    private void requestBestPrd2() {
        HashMap<String, Object> map = new HashMap<String, Object>();
        LogUtil.w("requestBestPrd2");

        map.put("code", "2220");
        map.put("page", pageCnt);

        new NetworkMgr(getActivity(), TR_ID.BEST_PRD_LIST_02, map, this, false);
    }

    /**
     * One listener, shared by the cart frame and both icons, that dispatches on the clicked view's
     * id.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch(view.getId()) {
                case R.id.frameCart : {
                    LogUtil.d("장바구니.  setCartFragment");
                    getMain().setCartFragment();
                    break;
                } case R.id.ivCategory : {
                    // Sends a local "SHOW_CATEGORY" broadcast rather than calling the main
                    // activity directly.
                    LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(new Intent("SHOW_CATEGORY"));
                    break;
                } case R.id.ivOldCart : {
                    LogUtil.d("장바구니.  setViewPagerPosition(1)");
                    // Switches the main activity's view pager to page index 2.
                    getMain().setViewPagerPosition(2);
                    break;
                }
            }
        }
    };

    /**
     * 상단의 배너를 화면 상단에 달아줌. 현재는 하나의 자리 만.
     */
    private View getHeaderView() {
        // recyclerView is passed only so the header gets matching layout params, and attachToRoot
        // is false because the adapter places the header.
        View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.item_banner, recyclerView, false);

        item_banner = (ImageView) headerView.findViewById(R.id.item_banner);

        return headerView;
    }


    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only "ORDER" is registered, so this check matches every delivery from onResume's
            // filter.
            if(intent.getAction().equals("ORDER")) {
                tvTotalPrice.setText(String.format(getString(R.string.prod_price), StringHandler.commaString(SqlDbMgr.getInstance(getActivity()).selectTotalPriceCartDatas())));
                addCartCnt();
            }
        }
    };
    /**
     * Raises the broadcast count and shows the "N" badge while the cart total is non-zero, hiding
     * it when the total is 0.
     */
    private void addCartCnt() {
        addCnt++;

        if(SqlDbMgr.getInstance(getActivity()).selectTotalPriceCartDatas() != 0) {
            tvBadge.setVisibility(View.VISIBLE);
            tvBadge.setText("N");
        } else {
            tvBadge.setVisibility(View.GONE);
        }

        if(addCnt == 1) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                }
            }, 500);
        }
    }

    /** 네트워크 */
    @Override
    public void onReceived(final boolean isSuccess, TR_ID trID,	JSONObject json) {
        // On success the articles are appended to both lists. On failure only the loading flag is
        // cleared, so the next scroll to the end asks for the page after the failed one.
        if(isSuccess) {
            LogUtil.e("  "+trID+"  :  "+json);
            if(trID == TR_ID.BEST_PRD_LIST_02) {
                TypeRef<ArrayList<CategoryDetailData>> typeRef = new TypeRef<ArrayList<CategoryDetailData>>(){};
                // Reads the array at $.response.data.articles with the Gson-backed JsonPath
                // configuration, mapping each element to CategoryDetailData.
                ArrayList<CategoryDetailData> arrDatas = JsonPath.using(JsonPathUtil.getGsonConf()).parse(json.toString()).read("$.response.data.articles", typeRef);
                for (CategoryDetailData detail : arrDatas) {
                    // The image and thumbnail file names become full paths of the form host,
                    // attach_file/article, then idx and the file name. A badge path is only
                    // prefixed when it is not null or empty.
                    String image = "http://shop-host.example/attach_file/article/" + idx + "/" + detail.getImage();
                    String image_tn = "http://shop-host.example/attach_file/article/" + idx + "/" + detail.getImage_tn();
                    detail.setImage(image);
                    detail.setImage_tn(image_tn);
                    if(Common.isNotNullString(detail.getBadge())) {
                        detail.setBadge("http://shop-host.example"+detail.getBadge());
                    }

                    // Every product starts with a count of "1", presumably the default quantity
                    // for adding it to the cart.
                    detail.setCount("1");
                }
                // datas and the adapter get the same items in the same order, which keeps clicked
                // positions consistent with datas.
                datas.addAll(arrDatas);
                mAdapter.addList(arrDatas);

                // An empty page leaves flagLoding true, so scrolling requests no more pages.
                if (arrDatas.size() > 0) {
                    flagLoding = false;
                }
            }
        } else {
            flagLoding = false;
        }
    }


    /** banner click */
    private ArrayList<ResponseNewBannerResponseDataResp> bannerDatas;
    /**
     * Index of the next banner to show. It wraps to 0 after the last banner.
     */
    private int timerCnt;
    /**
     * The Message.what code that marks banner rotation messages, so that they can be removed all
     * at once with removeMessages.
     */
    private int HANDLER_MSG_BESTPRD2 = 33333;



    /** 메인 배너에 대한 핸들러 */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // Each message shows one banner and schedules the next after that banner's view_time.
            // For example, with 3 banners after the first runnable, it shows index 1, then 2 (and
            // wraps timerCnt to 0), then 0, and so on.
            if(msg.what == HANDLER_MSG_BESTPRD2) {
                if(bannerDatas != null && bannerDatas.size() >= 1) {
                    ResponseNewBannerResponseDataResp data;

                    try {
                        // If the list has shrunk below timerCnt, get throws, and the index
                        // restarts at 0.
                        data = bannerDatas.get(timerCnt);
                    } catch (Exception e) {
                        LogUtil.e(e.toString());
                        timerCnt = 0;
                        data = bannerDatas.get(timerCnt);
                    }

                    // While the header is off screen, the same banner is retried after its
                    // view_time without advancing timerCnt.
                    if(!item_banner.isShown()) {
                        mHandler.sendEmptyMessageDelayed(HANDLER_MSG_BESTPRD2, Long.parseLong(data.getView_time()));
                        return;
                    }

                    final ResponseNewBannerResponseDataResp finalData = data;
                    mAQuery.id(item_banner).image(data.getFull_image(), true, true, 0, 0, null, AQuery.FADE_IN).clicked(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            BestPrd2Fragment.this.getMain().bannerClick(finalData, BestPrd2Fragment.this);
                            BannerAction.action(getActivity(), finalData);
                        }
                    });

                    // Wraps to 0 after the last index, so timerCnt stays within 0 to size-1.
                    if(timerCnt == bannerDatas.size()-1) {
                        timerCnt = 0;
                    } else {
                        timerCnt++;
                    }

                    // The delay is the view_time of the banner just shown, so each banner stays up
                    // for its own time.
                    mHandler.sendEmptyMessageDelayed(HANDLER_MSG_BESTPRD2, Long.parseLong(data.getView_time()));
                }
            }
        }
    };




}
