/*
 * Fragment that lists best products in a RecyclerView with a rotating banner header and a cart bar
 * at the bottom. onViewCreated binds views by field name, builds the adapter and requests
 * BEST_PRD_LIST_01; onReceived turns image and badge paths into absolute URLs, feeds the adapter
 * and, on the first response only, reads the banner list from the host and shows the first banner
 * one second later. With two or more banners, mHandler cycles through them, using each banner's
 * view_time in milliseconds as the delay. onResume restarts that cycle and onPause stops it, and
 * the "ORDER" local broadcast received between them refreshes the total price and the cart badge.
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

public class BestPrd1Fragment extends BaseFragment implements NetworkBridge {
    /**
     * Message code shared by every send, handle and remove call of the banner rotation, so only
     * rotation messages are touched.
     */
    private int HANDLER_MSG_BESTPRD1 = 222222;
    public static BestPrd1Fragment newInstance() {
        return new BestPrd1Fragment();
    }

    // Views below are bound by field name through UIHelper.mappingViews
    private RecyclerView recyclerView;
    private FrameLayout frameCart;
    private TextView tvTotalPrice;

    private ImageView ivCategory, ivOldCart;
    private TextView tvBadge;

    private RecyclerView.LayoutManager mLayoutManager;
    private CategoryD3Adapter mAdapter;
    /**
     * Preference value used as a folder segment when image URLs are built in onReceived.
     */
    private String idx;
    private AQuery mAQuery;
    private ArrayList<CategoryDetailData> datas;
    /**
     * Counts "ORDER" broadcasts since this fragment was created and is passed to the host when an
     * item is clicked.
     */
    private int addCnt;
    private TextView tvBubble01, tvBubble02;

    private RelativeLayout framePriceDetail;
    private LinearLayout bottomFrame;
    private View guideView;

    private ImageView item_banner;

    /**
     * One listener serves three views and dispatches on view id; ivOldCart moves the host pager to
     * position 2.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.frameCart:
                    LogUtil.d("장바구니  setCartFragment");
                    getMain().setCartFragment();
                    break;
                case R.id.ivOldCart:
                    LogUtil.d("장바구니  setViewPagerPosition(1)");
                    getMain().setViewPagerPosition(2);
                    break;
                case R.id.ivCategory:
                    LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(new Intent("SHOW_CATEGORY"));
                    break;
            }
        }
    };

    /**
     * The receiver registered here is unregistered in onPause, so price updates arrive only while
     * the fragment is resumed.
     */
    @Override
    public void onResume() {
        super.onResume();
        IntentFilter intentFilter = new IntentFilter("ORDER");
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(broadcastReceiver, intentFilter);

        // Rotation restarts only with two or more banners, since a single banner stays static; the
        // first delay is banner 0's view_time whatever timerCnt is, and a non-numeric view_time
        // makes Long.parseLong throw.
        if(mHandler != null && bannerDatas != null && bannerDatas.size() > 1){
            LogUtil.e("베스트 광고 부활");
            mHandler.sendEmptyMessageDelayed(HANDLER_MSG_BESTPRD1, Long.parseLong(bannerDatas.get(0).getView_time()));
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(broadcastReceiver);

        // Pending rotation messages are dropped so the banner does not change while the fragment
        // is paused.
        if(mHandler != null && bannerDatas != null && bannerDatas.size() > 1){
            LogUtil.e("베스트 광고 제거");
            mHandler.removeMessages(HANDLER_MSG_BESTPRD1);
        }
    }

    /**
     * Null until the first successful response copies the host's banner list.
     */
    private ArrayList<ResponseNewBannerResponseDataResp> bannerDatas;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_gridview_listview, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must run before setComponent, which dereferences the bound view fields.
        UIHelper.mappingViews(this);
        mAQuery = new AQuery(view);
        // Read before the request is sent so onReceived can build image URLs with it.
        idx = PreferUtil.getPreferences(getActivity(), "PREF_PRODUCT");
        setComponent();
        requestCategoryData();
    }


    private void setComponent() {
        frameCart.setOnClickListener(clickListener);
        // The total comes from the cart table in SQLite and is comma-formatted into the price
        // string.
        tvTotalPrice.setText(String.format(getString(R.string.prod_price),
                StringHandler.commaString(SqlDbMgr.getInstance(getActivity()).selectTotalPriceCartDatas())));
        ivCategory.setOnClickListener(clickListener);
        ivOldCart.setOnClickListener(clickListener);

        // When PREF_USE_CART is false, the price detail and both bubbles are hidden.
        if (!PreferUtil.getPreferencesBoolean(getActivity(), "PREF_USE_CART")) {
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

        recyclerView.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(getActivity());
        // A LinearLayoutManager gives a single vertical column of items.
        recyclerView.setLayoutManager(mLayoutManager);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Scrolling down moves the bottom bar down by its own height at once, and
                // scrolling up animates it back to 0; dy of 0 leaves it as it is.
                if (dy > 0) {
                    bottomFrame.setTranslationY(bottomFrame.getHeight());
                } else if (dy < 0) {
                    bottomFrame.animate().translationY(0);
                }

            }
        });
        // Each adapter item gets the banner header; adding to the cart refreshes the cart and
        // price and brings the bottom bar back if a scroll had hidden it.
        mAdapter = new CategoryD3Adapter(getActivity(), getHeaderView()) {
            @Override
            protected void OnAddAction(View view) {
                getMain().bang(view);
                refreshCart();
                ToastUtil.shortToast(getActivity(), R.string.msg_add_cart);
                tvTotalPrice.setText(String.format(getString(R.string.prod_price),
                        StringHandler.commaString(SqlDbMgr.getInstance(getActivity()).selectTotalPriceCartDatas())));
                if (bottomFrame.getTranslationY() != 0) {
                    bottomFrame.animate().translationY(0);
                }
            }

            @Override
            protected void OnClickAction(int position) {
                getMain().category3DepthItemClicked(datas, position, addCnt);
            }
        };
        // The adapter is wrapped so that items animate in with a scale effect.
        recyclerView.setAdapter(new ScaleInAnimationAdapter(mAdapter));
    }

    /**
     * Exactly one bubble is hidden at once: if the cart-before table has rows, bubble01 goes and
     * bubble02 fades to alpha 0 after 3 s over 1 s; otherwise the roles swap.
     */
    private void setBottomBtn() {

        if (SqlDbMgr.getInstance(getActivity()).selectCartBeforeDatas().size() > 0) {
            tvBubble01.setVisibility(View.GONE);
            try {
                tvBubble02.animate()
                        .setStartDelay(3000)
                        .setDuration(1000)
                        .alpha(0)
                        .start();
            } catch (Exception exception) {
                exception.printStackTrace();
            }

        } else {
            tvBubble02.setVisibility(View.GONE);
            try {
                tvBubble01.animate()
                        .setStartDelay(3000)
                        .setDuration(1000)
                        .alpha(0)
                        .start();
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
    }

    private void requestCategoryData() {
        HashMap<String, Object> map = new HashMap<>();
        LogUtil.w("BEST_PRD_LIST_01");
        // The map is sent empty; the result comes back through onReceived because this class is
        // the NetworkBridge.
        new NetworkMgr(getActivity(), TR_ID.BEST_PRD_LIST_01, map, this);
    }

    private View getHeaderView() {
        // Passing recyclerView as parent with attach false gives the header proper layout params
        // without adding it; item_banner is kept for the rotation handler.
        View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.item_banner, recyclerView, false);

        item_banner = (ImageView) headerView.findViewById(R.id.item_banner);
        return headerView;
    }

    private void addCartCnt() {
        addCnt++;

        // The badge shows "N" while the cart total is non-zero and is hidden when it is 0.
        if (SqlDbMgr.getInstance(getActivity()).selectTotalPriceCartDatas() != 0) {
            tvBadge.setVisibility(View.VISIBLE);
            tvBadge.setText("N");
        } else {
            tvBadge.setVisibility(View.GONE);
        }

        if (addCnt == 1) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                }
            }, 500);
        }
    }

    /**
     * Rotation loop: each message shows bannerDatas[timerCnt], advances timerCnt, and schedules
     * the next message after the shown banner's view_time.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == HANDLER_MSG_BESTPRD1) {
                ResponseNewBannerResponseDataResp data = null;
                // An empty or null list ends the loop without scheduling again.
                if(bannerDatas == null || bannerDatas.size() < 1) return;
                try {
                    // If timerCnt is out of range, for example after the list shrank, get throws;
                    // the catch resets to index 0.
                    data = bannerDatas.get(timerCnt);
                }catch(Exception e){
                    LogUtil.e(e.toString());
                    timerCnt = 0;
                    data = bannerDatas.get(timerCnt);
                }

                // While the banner is off screen, the index is not advanced; the same banner is
                // retried after its view_time, so the loop keeps polling.
                if(!item_banner.isShown()){
                    mHandler.sendEmptyMessageDelayed(HANDLER_MSG_BESTPRD1, Long.parseLong(data.getView_time()));
                    return;
                }

                final ResponseNewBannerResponseDataResp finalData = data;
                mAQuery.id(item_banner).image(data.getFull_image(), true, true, 0, 0, null, AQuery.FADE_IN).clicked(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        BestPrd1Fragment.this.getMain().bannerClick(finalData, BestPrd1Fragment.this);
                        BannerAction.action(getActivity(), finalData);
                    }
                });
                // The index wraps at the end: with 3 banners, timerCnt 2 shows index 2 and then
                // resets to 0.
                if (timerCnt == bannerDatas.size() - 1) {
                    timerCnt = 0;
                } else {
                    timerCnt++;
                }
                mHandler.sendEmptyMessageDelayed(HANDLER_MSG_BESTPRD1, Long.parseLong(data.getView_time()));
            }
        }
    };

    private int timerCnt;
    private boolean flagFirst;
    @Override
    public void onReceived(boolean flag, TR_ID trid, JSONObject jsonObject) {
        // A failed response (flag false) is ignored, so the list and banner stay as they were.
        if (flag) {
            LogUtil.e("  " + trid + "  :  " + jsonObject);
            if (trid == TR_ID.BEST_PRD_LIST_01) {
                TypeRef<ArrayList<CategoryDetailData>> typeRef = new TypeRef<ArrayList<CategoryDetailData>>() {};
                // JsonPath with the Gson configuration maps $.response.data.articles into
                // CategoryDetailData objects.
                datas = JsonPath.using(JsonPathUtil.getGsonConf()).parse(jsonObject.toString()).read("$.response.data.articles", typeRef);
                for (CategoryDetailData data : datas) {
                    // Image and thumbnail names become absolute URLs under the article folder
                    // named by idx.
                    String url = "http://shop-images.example/attach_file/article/" + idx + "/" + data.getImage();
                    String urlTn = "http://shop-images.example/attach_file/article/" + idx + "/" + data.getImage_tn();
                    data.setImage(url);
                    data.setImage_tn(urlTn);

                    // The badge is prefixed only when it is non-empty, so items without a badge
                    // keep an empty value.
                    if(Common.isNotNullString(data.getBadge())) {
                        String badgeUrl = "http://shop-images.example" + data.getBadge();
                        data.setBadge(badgeUrl);
                    }
                    // Each item's count is set to "1" before it reaches the adapter.
                    data.setCount("1");
                }
                mAdapter.addList(datas);

                // 맨처음에만 실행
                if(!flagFirst){

                    flagFirst = true;
                    try {
                        // If the host throws here, bannerDatas keeps its previous value, which is
                        // null on the first response.
                        bannerDatas = getMain().getBESTPRD1_BANNER_CODE_P0710();
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                    // 1초후에 실행한다.
                    new android.os.Handler().postDelayed(
                            new Runnable() {
                                public void run() {
                                    // A single banner is shown once with its click action and no
                                    // handler; an empty or null list hides the header image.
                                    if(bannerDatas != null && bannerDatas.size() >= 1) {

                                        if(bannerDatas.size() == 1){
                                            LogUtil.e("배너 들어온거지???   배너가 한개.." );
                                            mAQuery.id(item_banner).image(bannerDatas.get(0).getFull_image(),true,true).clicked(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    getMain().bannerClick(bannerDatas.get(0), BestPrd1Fragment.this);
                                                    BannerAction.action(getActivity(), bannerDatas.get(0));
                                                }
                                            });
                                        }else {
                                            // On the first run timerCnt is 0, so banner 0 is shown
                                            // now and the handler later shows banner 1; with 2
                                            // banners the order is 0, 1, 0, 1.
                                            final ResponseNewBannerResponseDataResp data = bannerDatas.get(timerCnt);
                                            LogUtil.e("배너 들어온거지? 배너가 2개 이상");

                                            LogUtil.e("배너 들어온거지??? 핸들러 돌리나??");
                                            LogUtil.e("핸들러에서 여기와서 다시보내나??  : " + !item_banner.isShown());

                                            mAQuery.id(item_banner).image(data.getFull_image(),true,true).clicked(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    getMain().bannerClick(data, BestPrd1Fragment.this);
                                                    BannerAction.action(getActivity(), data);
                                                }
                                            });
                                            // 보이는 동안만 돌린다 (첫 배너도 제 시간만큼, onResume 이 보낸 것과 겹치지 않게)
                                            if (isResumed()) {
                                                // Removing first ensures that a message already sent
                                                // by onResume does not run a second, parallel cycle.
                                                mHandler.removeMessages(HANDLER_MSG_BESTPRD1);
                                                mHandler.sendEmptyMessageDelayed(HANDLER_MSG_BESTPRD1, Long.parseLong(data.getView_time()));
                                            }
                                            // Advanced even when not resumed, so the next restart
                                            // continues from the following banner.
                                            timerCnt++;
                                        }
                                    }
                                    else {
                                        LogUtil.e("배너 등록이 하나도 없습니다.");
                                        mAQuery.id(item_banner).gone();
                                    }
                                }
                            },
                            1000);
                }
            }
        }
    }


    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Each "ORDER" broadcast recomputes the total from the cart table and updates the
            // badge through addCartCnt.
            if (intent.getAction().equals("ORDER")) {
                tvTotalPrice.setText(String.format(getString(R.string.prod_price),
                        StringHandler.commaString(SqlDbMgr.getInstance(getActivity()).selectTotalPriceCartDatas())));
                addCartCnt();
            }
        }
    };
}
