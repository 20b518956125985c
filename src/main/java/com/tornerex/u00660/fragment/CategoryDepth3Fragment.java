/*
 * Lists the products of a category in a RecyclerView whose header shows rotating banners, and
 * keeps a bottom cart bar in step with the cart database. Once the view exists, products are
 * requested for parentIdx. onReceived rewrites image and badge paths, replaces or appends to
 * datas, gives the list to the adapter and, a second later, starts the banner display. A
 * GET_CATEGORY_DATA reply switches to append mode and requests each child category's products.
 * mHandler rotates banners through timerCnt; onResume restarts it and onPause stops it, and an
 * "ORDER" local broadcast received between those calls refreshes the total price and badge.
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
import com.tornerex.u00660.dto.category.CategoryData;
import com.tornerex.u00660.dto.category.CategoryDetailData;
import com.tornerex.u00660.dto2.newbanner.ResponseNewBannerResponseDataResp;
import com.tornerex.u00660.network.NetworkBridge;
import com.tornerex.u00660.network.NetworkMgr_New;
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
 * Receives network replies through onReceived, since the fragment passes itself as the callback to
 * every NetworkMgr_New request.
 */
public class CategoryDepth3Fragment extends BaseFragment implements NetworkBridge {

    // 데이터 및 어댑터
    private ArrayList<CategoryDetailData> datas;
    /**
     * Wrapped in a ScaleInAnimationAdapter before being set on the list; its header view is the
     * banner layout built by getHeaderView.
     */
    private CategoryD3Adapter mAdapter;

    // 배너 관련
    private ArrayList<ResponseNewBannerResponseDataResp> bannerDatas;
    /**
     * Assigned by getHeaderView while the adapter is built, so it exists before any banner code in
     * onReceived or mHandler reads it.
     */
    private ImageView item_banner;

    //카트 추가 카운트 , 현재 배너 인덱스
    private int addCnt , timerCnt ;

    // 화면 구성 관련
    private LinearLayout bottomFrame;
    private ImageView ivCategory;
    private ImageView ivOldCart;
    private FrameLayout frameCart;
    private TextView tvBadge;
    private TextView tvBubble01;
    private TextView tvBubble02;
    private RelativeLayout framePriceDetail;
    private View guideView;
    private TextView tvTotalPrice;
    private RecyclerView recyclerView;

    // 핸들러 처리 후 초기화되는 flag
    private boolean flagScroll;

    //카테고리 3뎁스 진입 판별 flag
    private boolean flag2nd;

    private String title;// 타이틀
    /**
     * Used as the folder segment of every rebuilt image URL in onReceived, also for products
     * fetched for parentIdx or for child categories.
     */
    private String idx; //카테고리 idx
    /**
     * The first product request in onViewCreated uses this value, not idx.
     */
    private String parentIdx; //상위 카테고리 idx

    //타이머
    private int HANDLER_MSG_DEPTH3 = 44444;

    // 레이아웃 매니저
    private RecyclerView.LayoutManager mLayoutManager;

    // 프래그먼트 인스턴스 생성.
    public static CategoryDepth3Fragment newInstance(String idx , String parentIdx, String title) {
        // Arguments go into a Bundle so they survive recreation; onCreate reads them back by the
        // same keys.
        CategoryDepth3Fragment fragment = new CategoryDepth3Fragment();
        Bundle args = new Bundle();
        args.putString("idx", idx);
        args.putString("parentIdx", parentIdx);
        args.putString("title", title);
        fragment.setArguments(args);
        return fragment;
    }

    // onCreate.
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments, idx, parentIdx and title stay null, and the first request is then
        // sent with a null idx.
        if (getArguments() != null) {
            idx = getArguments().getString("idx");
            parentIdx = getArguments().getString("parentIdx");
            title = getArguments().getString("title");
        }
    }

    // onResume.
    @Override
    public void onResume() {
        super.onResume();
        // Registered here and unregistered in onPause, so cart updates arrive only while the
        // fragment is resumed.
        IntentFilter actionFilter = new IntentFilter("ORDER");
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(broadcastReceiver, actionFilter);
        if (mHandler != null) {
            if (bannerDatas != null) {
                // Restarts the banner rotation stopped in onPause; a single banner is static and
                // needs no timer. The delay is the first banner's view_time parsed as
                // milliseconds, so a non-numeric value throws NumberFormatException.
                if (bannerDatas.size() > 1) {
                    LogUtil.e("DEPTH3 광고 부활");
                    mHandler.sendEmptyMessageDelayed(HANDLER_MSG_DEPTH3,
                            Long.parseLong(bannerDatas.get(0).getView_time()));
                }
            }
        }
    }

    // onPause.
    @Override
    public void onPause() {
        super.onPause();
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(broadcastReceiver);
        if (mHandler != null) {
            if (bannerDatas != null) {
                if (bannerDatas.size() > 1) {
                    LogUtil.e("DEPTH3 광고 제거");
                    // Drops any pending rotation tick so images are not swapped while the fragment
                    // is paused; timerCnt keeps its value.
                    mHandler.removeMessages(HANDLER_MSG_DEPTH3);
                }
            }
        }
    }

    // onCreateView.
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_gridview_listview, container, false);
    }

    // onViewCreated.
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // mapping views!!
        UIHelper.mappingViews(this);
        // mAQuery must exist before setComponent, which uses it to hide the price frame.
        mAQuery = new AQuery(view);

        // 컴포넌트 설정.
        setComponent();

        // 상위 카테고리의 상품 리스트 받아오기.
        requestCategoryData(parentIdx);
    }

    // 컴포넌트 설정.
    private void setComponent() {
        setTop(title);

        // 스크린 start
        frameCart.setOnClickListener(clickListener);
        // Shows the cart total read from the database, passed through StringHandler.commaString
        // into the prod_price string.
        tvTotalPrice.setText(String.format(getString(R.string.prod_price),
                StringHandler.commaString(SqlDbMgr.getInstance(getActivity()).selectTotalPriceCartDatas())));
        ivCategory.setOnClickListener(clickListener);
        ivOldCart.setOnClickListener(clickListener);

        // 장바구니 안씌우는 곳는 장바구니 Frame Gone
        if (!PreferUtil.getPreferencesBoolean(getActivity(), "PREF_USE_CART")) {
            // When the cart preference is off, the price bar and both hint bubbles are hidden.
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

        // LinearLayoutManager
        mLayoutManager = new LinearLayoutManager(getActivity());

        recyclerView.setLayoutManager(mLayoutManager);
        // Scrolling down moves the bottom bar off by its own height at once; scrolling up animates
        // it back to zero, so it hides instantly and returns smoothly.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // down
                if (dy > 0) {
                    bottomFrame.setTranslationY(bottomFrame.getHeight());
                }

                // up
                else if (dy < 0) {
                    bottomFrame.animate().translationY(0);
                }
            }
        });

        // 어댑터 어택치
        mAdapter = new CategoryD3Adapter(getActivity(), getHeaderView()) {
            // After an item is added, the cart total is re-read from the database and the bottom
            // bar is brought back if a downward scroll had pushed it away.
            @Override
            protected void OnAddAction(View view) {
                // 장바구니 추가 처리
                getMain().bang(view);
                refreshCart();
                ToastUtil.shortToast(getActivity(), R.string.msg_add_cart);

                tvTotalPrice.setText(String.format(getString(R.string.prod_price),
                        StringHandler.commaString(
                                SqlDbMgr.getInstance(getActivity()).selectTotalPriceCartDatas())));
                if (bottomFrame.getTranslationY() != 0) {
                    bottomFrame.animate().translationY(0);
                }
            }

            @Override
            // 리스트 클릭 시 상세로 이동
            protected void OnClickAction(int position) {
                // addCnt is the number of ORDER broadcasts received since this fragment was
                // created.
                getMain().category3DepthItemClicked(datas,position,addCnt);
            }
        };

        recyclerView.setAdapter(new ScaleInAnimationAdapter(mAdapter));
    }

    private void setBottomBtn() {
        // Only one hint bubble is kept: bubble02 if selectCartBeforeDatas returns rows, otherwise
        // bubble01. The kept one fades to transparent over one second after a three-second delay,
        // and the other is hidden.
        if (SqlDbMgr.getInstance(getActivity()).selectCartBeforeDatas().size() > 0) {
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

    // 상품 리스트 request
    private void requestCategoryData(String idx) {
        // Each call starts a separate request whose reply comes to onReceived, so several can be
        // in flight when child categories are fetched.
        HashMap<String, Object> param = new HashMap<>();
        param.put("idx", idx);
        LogUtil.w("API_NEW_CODE_CATEGORY_ARTICLE_LIST_PRODUCT");

        new NetworkMgr_New(getActivity(), TR_ID.API_NEW_CODE_CATEGORY_ARTICLE_LIST_PRODUCT, param, this);
    }

    // 메뉴 클릭 리스너.
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.frameCart: {
                    getMain().setCartFragment();
                    break;
                }
                case R.id.ivCategory: {
                    // The category panel is opened by whatever listens for SHOW_CATEGORY on the
                    // local broadcast bus, not by this fragment.
                    Intent retIntent = new Intent("SHOW_CATEGORY");
                    LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(retIntent);
                    break;
                }
                case R.id.ivOldCart: {
                    getMain().setViewPagerPosition(2);
                    break;
                }
            }
        }
    };

    // 배너 헤더뷰.
    private View getHeaderView() {
        // recyclerView is passed only for layout params; with attachToRoot false the view is not
        // added here but handed to the adapter as its header.
        View vHeader =  LayoutInflater.from(getActivity()).inflate(R.layout.item_banner,recyclerView,false);

        // 이미지 배너 설정
        item_banner = (ImageView)vHeader.findViewById(R.id.item_banner);

        return vHeader;
    }


    // 장바구니에 상품 추가시 실행.
    private void addCartCnt() {
        // addCnt only grows; it is read when a list item is clicked.
        addCnt += 1;
        // The badge shows "N" whenever the cart total is non-zero, whether or not this particular
        // order changed it.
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

    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The filter already limits delivery to ORDER; the check keeps the work tied to that
            // action.
            if (intent.getAction().equals("ORDER")) {
                tvTotalPrice.setText(String.format(getString(R.string.prod_price),
                        StringHandler.commaString(
                                SqlDbMgr.getInstance(getActivity()).selectTotalPriceCartDatas())));
                // 카트 카운트 추가.
                addCartCnt();
            }
        }
    };

    @Override
    public void onReceived(boolean isSuccess, TR_ID id, JSONObject result) {
        // Failed replies are ignored, and the list and banners stay as they were.
        if (isSuccess) {
            LogUtil.e("  " + id + "  :  " + result);
            
            if(id == TR_ID.API_NEW_CODE_CATEGORY_ARTICLE_LIST_PRODUCT) {
                // 상품 리스트 타입.
                TypeRef<ArrayList<CategoryDetailData>> typeRef = new TypeRef<ArrayList<CategoryDetailData>>() {
                };
                // 상품 리스트 파싱
                ArrayList<CategoryDetailData> datasTemp = JsonPath.
                        using(JsonPathUtil.getGsonConf()).parse(result.toString()).read("$.response.data.articles", typeRef);
                //이미지 주소 다시만들기
                for (CategoryDetailData data : datasTemp) {
                    // Server image paths are relative. Each gets the fixed article path plus this
                    // fragment's idx, so image "a.jpg" with idx "12" ends in article/12/a.jpg.
                    String imageurl = "http://shop-host.example/attach_file/article/" + idx + "/" + data.getImage();
                    String imageTnurl = "http://shop-host.example/attach_file/article/" + idx + "/" + data.getImage_tn();

                    //  전체 path만 추가 해줌
                    data.setImage(imageurl);
                    data.setImage_tn(imageTnurl);

                    //뱃지 세팅
                    if (Common.isNotNullString(data.getBadge())) {
                        // Only a badge that passes Common.isNotNullString gets the host prefix;
                        // others are left unchanged.
                        data.setBadge("http://shop-host.example" + data.getBadge());
                    }
                    // Every product starts with a count of 1.
                    data.setCount("1");
                }

                // 3뎁스 진입 전이면 새로 설정, 이후에는 추가
                if(!flag2nd) {
                    // Before flag2nd is set the reply replaces the list; afterwards, replies from
                    // child-category requests are appended in the order they arrive.
                    datas = datasTemp;
                }else{
                    datas.addAll(datasTemp);
                }

                // The whole accumulated list is passed each time, not only the new batch.
                mAdapter.addList(datas);


                // 배너 초기화
                try {
                    // If this throws, it is logged and bannerDatas keeps its previous value, which
                    // may be null.
                    bannerDatas = getMain().getDEPTH3_BANNER_CODE_P0510();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                //배너 세팅
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // After a one-second delay: with no banners the header image is hidden,
                        // one banner is shown statically with a click action, and two or more
                        // start rotation.
                        if (bannerDatas == null || bannerDatas.size() < 1) {
                            LogUtil.e("배너 등록이 하나도 없습니다.");
                            mAQuery.id(item_banner).gone();
                        } else {
                            // 배너가 한개인 타입.
                            if (bannerDatas.size() == 1) {
                                LogUtil.e("배너 들어온거지???   배너가 한개..");
                                // A click runs bannerClick and then BannerAction.action on the
                                // same banner.
                                mAQuery.id(item_banner).image(bannerDatas.get(0).getFull_image(), true, true).clicked(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        getMain().bannerClick(bannerDatas.get(0) , CategoryDepth3Fragment.this);
                                        BannerAction.action(getActivity() , bannerDatas.get(0));
                                    }
                                });
                            }
                            // 배너가 여러개인 타입.
                            else {

                                //타이머로 배너 유동 작성.
                                final ResponseNewBannerResponseDataResp bannerData = bannerDatas.get(timerCnt);
                                // Shows the banner at timerCnt and then advances timerCnt, so the
                                // handler's first tick shows the next one. For example, with three
                                // banners and timerCnt 0, index 0 shows now and index 1 after
                                // banner 0's view_time.
                                LogUtil.e("배너 들어온거지? 배너가 2개 이상");
                                LogUtil.e("배너 들어온거지??? 핸들러 돌리나??");
                                LogUtil.e("핸들러에서 여기와서 다시보내나??  : "+ !item_banner.isShown());
                                mAQuery.id(item_banner).image(bannerData.getFull_image(),true,true).clicked(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        getMain().bannerClick(bannerData, CategoryDepth3Fragment.this);
                                        BannerAction.action(getActivity(), bannerData);
                                    }
                                });
                                // 보이는 동안만 돌린다 (첫 배너도 제 시간만큼, onResume 이 보낸 것과 겹치지 않게)
                                if (isResumed()) {
                                    // Clearing pending ticks first keeps a single rotation chain
                                    // even if onResume already queued one; when not resumed,
                                    // onResume starts rotation later.
                                    mHandler.removeMessages(HANDLER_MSG_DEPTH3);
                                    mHandler.sendEmptyMessageDelayed(HANDLER_MSG_DEPTH3, Long.parseLong(bannerData.getView_time()));
                                }
                                timerCnt = timerCnt + 1;
                            }
                        }
                    }
                }, 1000);
            }else if(id == TR_ID.GET_CATEGORY_DATA){
                // 카테고리 리스트 타입.
                TypeRef<ArrayList<CategoryData>> typeRef = new TypeRef<ArrayList<CategoryData>>() {
                };
                // 카테고리 리스트 파싱
                ArrayList<CategoryData> categorys = JsonPath.
                        using(JsonPathUtil.getGsonConf()).parse(result.toString()).read("$.response.data.categorys", typeRef);
                //3뎁스 진입
                flag2nd = true;
                // flag2nd is set before these requests, so each child category's reply is appended
                // to datas.
                for (CategoryData data : categorys){
                    requestCategoryData(data.getIdx());
                }

            }
        }
    }


    /**
     * The annotation only silences the lint warning about a non-static Handler. The no-argument
     * constructor binds the handler to the looper of the thread that constructs the fragment.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);

            if (msg.what == HANDLER_MSG_DEPTH3)
            {
                if (bannerDatas != null && bannerDatas.size() >= 1)
                {
                    ResponseNewBannerResponseDataResp bannerData;
                    try
                    {
                        // timerCnt can be past the end, for example when banners are re-read with
                        // fewer entries. The catch resets it to 0 and shows the first banner.
                        bannerData = bannerDatas.get(timerCnt);
                    }
                    catch (Exception e)
                    {
                        LogUtil.e(e.toString());
                        timerCnt = 0;
                        bannerData = bannerDatas.get(timerCnt);
                    }

                    // UI off 상태.
                    if (!item_banner.isShown())
                    {
                        // While the banner is off screen, the same index is retried after its view
                        // time without advancing.
                        mHandler.sendEmptyMessageDelayed(HANDLER_MSG_DEPTH3,
                                Long.parseLong(bannerData.getView_time()));
                        return;
                    }

                    // UI On 상태.
                    final ResponseNewBannerResponseDataResp finalData = bannerData;
                    mAQuery.id(item_banner).image(bannerData.getFull_image(), true, true, 0, 0, null, AQuery.FADE_IN)
                            .clicked(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    CategoryDepth3Fragment.this.getMain().bannerClick(finalData, CategoryDepth3Fragment.this);
                                    BannerAction.action(getActivity(), finalData);
                                }
                            });


                    // Wraps to 0 after the last index; for example, with three banners, showing
                    // index 2 sets timerCnt to 0.
                    if (timerCnt == bannerDatas.size() - 1)
                    {
                        timerCnt = 0;
                    }
                    else
                    {
                        timerCnt++;
                    }
                    // Each banner's own view_time sets how long it stays before the next tick.
                    mHandler.sendEmptyMessageDelayed(HANDLER_MSG_DEPTH3,
                            Long.parseLong(bannerData.getView_time()));
                }
            }
            flagScroll = false;
        }
    };
}
