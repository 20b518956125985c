/*
 * Builds the home screen by appending views to add10Frame in the order that setup calls and
 * network replies arrive. onViewCreated adds the three-button header and sets main_cnt to 1.
 * setResponseMainActivity stores the main data, raises main_cnt to 2 and requests the leaflet
 * banners. That reply adds the rotating leaflet pager (or a single status "10" image) and the
 * status "21" category images, then requests best products, whose reply adds the paged product
 * grid, the category grid and a footer. A Handler cycles the leaflet pager on per-entry delays;
 * onResume starts it and registers the local broadcast receiver, onPause stops both, and
 * setPointCard appends a point-card barcode view to pointFrame.
 */
package com.tornerex.u00660.fragment;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.androidquery.util.AQUtility;
import com.google.android.gms.analytics.HitBuilders;
import com.google.gson.Gson;
import com.tornerex.u00660.R;
import com.tornerex.u00660.activity.BarcodeViewActivity;
import com.tornerex.u00660.adapter.SwipeViewMainActivityPager;
import com.tornerex.u00660.adapter.swipeViewPagerAdapter;
import com.tornerex.u00660.adapter.swipeViewPagerAdapter_six;
import com.tornerex.u00660.anim.SnowFall;
import com.tornerex.u00660.dto2.bestprdnew.ResponseBestPrdNew;
import com.tornerex.u00660.dto2.leaflet.ResponseLeaflet;
import com.tornerex.u00660.dto2.leaflet.ResponseLeafletResponseDataResp;
import com.tornerex.u00660.dto2.mainactivity.ResponseMainActivity;
import com.tornerex.u00660.dto2.mainactivity.ResponseMainActivityResponseDataCategorys;
import com.tornerex.u00660.dto2.mainactivity.ResponseMainActivityResponseDataFavorites;
import com.tornerex.u00660.dto2.mainactivity.ResponseMainActivityResponseDataTopmemus;
import com.tornerex.u00660.dto2.pointcard.ResponsePointCard;
import com.tornerex.u00660.network.NetworkBridge;
import com.tornerex.u00660.network.NetworkMgr;
import com.tornerex.u00660.network.NetworkMgr_New;
import com.tornerex.u00660.network.TR_ID;
import com.tornerex.u00660.recyclerview_adapter.MainFragmentNewCategoryAdapter;
import com.tornerex.u00660.recyclerview_adapter.MainFragmentNewCategoryAdapter2;
import com.tornerex.u00660.utils.BarcodeGenerator;
import com.tornerex.u00660.utils.LogUtil;
import com.tornerex.u00660.utils.PreferUtil;
import com.tornerex.u00660.utils.ToastUtil;
import com.tornerex.u00660.utils.UIHelper;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * Implements NetworkBridge so every NetworkMgr and NetworkMgr_New request started here reports
 * back through onReceived with its TR_ID.
 */
public class MainFragmentNew extends BaseFragment implements NetworkBridge {
    private LayoutInflater mInflater;
    /**
     * Must be set by setResponseMainActivity before either reply reaches onReceived, since both
     * reply branches read it directly.
     */
    private ResponseMainActivity mResponseMainActivity;
    /**
     * Image URL of the last status "10" top menu; it becomes the image of the synthetic first
     * leaflet entry, and stays null if no top menu has that status.
     */
    private String respIMG;

    /**
     * Value of the PREF_PRODUCT preference, read in onViewCreated and passed to the category
     * request and to the product and category adapters.
     */
    private String idx;

    /**
     * Leaflet pager built in the leaflet reply; the rotation Handler moves it, so no rotation
     * message may run before that reply has assigned it.
     */
    private SwipeViewMainActivityPager swipeViewPager_top_10;
    /**
     * Last top menu with status "10"; the leaflet adapter receives it, and when there are no
     * leaflets it supplies the single fallback image and its click target.
     */
    private ResponseMainActivityResponseDataTopmemus top_10_category;
    private LinearLayout add10Frame, pointFrame;
    /**
     * Rotation list: index 0 is a synthetic entry built from respIMG, followed by each leaflet
     * from the server, so once any leaflet arrives it holds at least two entries.
     */
    private ArrayList<ResponseLeafletResponseDataResp> arrResponseLeafletResponseDataResp = new ArrayList<>();
    /**
     * The what value of the rotation message, used both to post it and to remove it.
     */
    private int HANDLER_MSG_MAIN = 110110;
    /**
     * Index of the entry the next rotation message shows; wraps back to 0 after the last entry.
     */
    private int timerCnt = 0;
    /**
     * main_cnt counts setup steps: onViewCreated takes it from 0 to 1 and setResponseMainActivity
     * adds one more, and most sections are only added to add10Frame when it equals 2. If
     * setResponseMainActivity runs first, the header in onViewCreated is skipped.
     */
    private int main_cnt = 0, limit_cnt = 0;
    private NestedScrollView scrollView;
    //    포인트 바코드
    private Bitmap barCodeBitmap;
    private SnowFall mySnow;

    public static MainFragmentNew newInstance() {
        MainFragmentNew f = new MainFragmentNew();
        return f;
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Only inflates the layout; all content is added in onViewCreated and in the network replies.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_mainfragment, container, false);
    }


    @Override
    public void onResume() {
        super.onResume();
        // The receiver is registered here and removed in onPause, so broadcasts are only handled
        // while the fragment is resumed.
        IntentFilter intentFilter = new IntentFilter("ANIM_MAIN");
        intentFilter.addAction("ANIM_FALL_SHOW");
        intentFilter.addAction("ANIM_FALL_HIDE");
        intentFilter.addAction("MAIN_ADD_CART");
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(broadcastReceiver, intentFilter);

        // Restarts rotation after a pause using entry 0's dur_secs as the first delay; with one or
        // no entries nothing is posted. timerCnt is not reset, so rotation resumes at the page
        // where it stopped.
        if (viewHandler != null && arrResponseLeafletResponseDataResp != null && arrResponseLeafletResponseDataResp.size() > 1) {
            LogUtil.e("MAin전단지 광고 제거");
            // Long.parseLong throws NumberFormatException if dur_secs is not a whole number, and
            // Handler takes the parsed value as a delay in milliseconds.
            viewHandler.sendEmptyMessageDelayed(HANDLER_MSG_MAIN, Long.parseLong(arrResponseLeafletResponseDataResp.get(0).getDur_secs()));
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(broadcastReceiver);
        if (viewHandler != null && arrResponseLeafletResponseDataResp != null && arrResponseLeafletResponseDataResp.size() > 1) {
            LogUtil.e("전단지 광고 제거");
            // Drops the pending rotation message so the pager is not moved while paused; onResume
            // posts a fresh one.
            viewHandler.removeMessages(HANDLER_MSG_MAIN);
        }
    }

    /**
     * Sets up shared helpers and adds the three-button header; the remaining sections come from
     * setResponseMainActivity and onReceived.
     */
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Runs before any use of add10Frame, pointFrame or mySnow, none of which this class
        // assigns itself.
        UIHelper.mappingViews(this);
        mAQuery = new AQuery(getActivity());
        idx = PreferUtil.getPreferences(getActivity(), "PREF_PRODUCT");

        // setPointCard and both reply handlers also use mInflater, so they depend on this method
        // having run first.
        mInflater = LayoutInflater.from(getActivity());
        // Adds the header at most once per instance, because main_cnt leaves 0 right after it is
        // added.
        if (main_cnt == 0) {
            View v = mInflater.inflate(R.layout.view_main_ver9_1, null, false);
            ImageView btn_target_001 = (ImageView) v.findViewById(R.id.btn_target_001);
            ImageView btn_target_002 = (ImageView) v.findViewById(R.id.btn_target_002);
            ImageView btn_target_003 = (ImageView) v.findViewById(R.id.btn_target_003);
            btn_target_001.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LogUtil.w("매인 91 전단지 !!!");
                    // Hands the leaflet page URL to whatever app handles ACTION_VIEW.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://shop.example/leaflet/paper/page/660"));
                    startActivity(intent);
                }
            });
            btn_target_002.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LogUtil.w("매인 91 인기 상품 !!!" + String.valueOf(3));
                    boolean USE_CART = PreferUtil.getPreferencesBoolean(getActivity(), "PREF_USE_CART");
                    boolean USE_COUPON = PreferUtil.getPreferencesBoolean(getActivity(), "PREF_USE_COUPON");

                    // Page index depends on PREF_USE_CART: 3 when it is true, otherwise 2, the
                    // same choice the best-product header click makes.
                    if (USE_CART) {
                        getMain().setViewPagerPosition(3);
                    } else {
                        getMain().setViewPagerPosition(2);
                    }


                }
            });
            btn_target_003.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LogUtil.w("매인 91 전체상품 !!!");
                    // Always page 1, whatever the cart setting.
                    getMain().setViewPagerPosition(1);


                }
            });
            add10Frame.addView(v);
            // Moves main_cnt from 0 to 1; the increment in setResponseMainActivity then brings it
            // to 2.
            main_cnt++;
        }

    }

    /**
     * Handles the four local actions registered in onResume; ANIM_MAIN is accepted but does
     * nothing.
     */
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("ANIM_MAIN")) {

            } else if (intent.getAction().equals("ANIM_FALL_SHOW")) {
                LogUtil.e("ANIM_FALL_SHOW");
                // Only the visibility of mySnow changes; the view stays in the layout.
                mySnow.setVisibility(View.VISIBLE);

            } else if (intent.getAction().equals("ANIM_FALL_HIDE")) {
                LogUtil.e("ANIM_FALL_HIDE");
                mySnow.setVisibility(View.GONE);

            } else if (intent.getAction().equals("MAIN_ADD_CART")) {
                // Refreshes the cart first, then shows the add-to-cart message.
                refreshCart();
                ToastUtil.shortToast(getActivity(), R.string.msg_add_cart);
            }
        }
    };



    /**
     * Asks for top-level categories by sending parent_idx "0" together with the stored idx through
     * NetworkMgr.
     */
    private void requestCategoryData() {
        HashMap<String, Object> data = new HashMap<String, Object>();
        data.put("idx", idx);
        data.put("parent_idx", "0");
        LogUtil.w("GET_CATEGORY_DATA");
        new NetworkMgr(getActivity(), TR_ID.GET_CATEGORY_DATA, data, this, true);
    }

    /**
     * Sends an empty parameter map; the reply is handled in the API_NEW_CODE_LEAFLET_LIST_BANNER
     * case of onReceived.
     */
    private void requestLeafletData() {
        HashMap<String, Object> data = new HashMap<String, Object>();
        LogUtil.w("API_NEW_CODE_LEAFLET_LIST_BANNER");
        new NetworkMgr_New(getActivity(), TR_ID.API_NEW_CODE_LEAFLET_LIST_BANNER, data, this, true);
    }

    /**
     * Called at the end of the leaflet reply and only sends when main_cnt is 2, so unless both
     * setup steps ran, the best-product pager, category grid and footer are never built.
     */
    private void requestBestPrd2() {
        HashMap<String, Object> data = new HashMap<String, Object>();
        if (main_cnt == 2) {
            LogUtil.w("API_NEW_CODE_MAIN_BEST_PRODUCT_INVEN");
            new NetworkMgr_New(getActivity(), TR_ID.API_NEW_CODE_MAIN_BEST_PRODUCT_INVEN, data, this, false);
        }

    }

    /**
     * Must be called after onViewCreated for the leaflet and later sections to be added, because
     * this is when main_cnt reaches 2.
     */
    public void setResponseMainActivity(ResponseMainActivity resp) {
        mResponseMainActivity = resp;
        main_cnt++;
        LogUtil.w("MainActivity에서 받은 모든 카테고리를 받아온다..");
        // The leaflet request goes out before the loop below fills respIMG and top_10_category,
        // and the reply reads both, so it relies on onReceived running after this method returns.
        requestLeafletData();
        ArrayList<ResponseMainActivityResponseDataTopmemus> topmenus = mResponseMainActivity.getResponse().getData().getTopmenus();
        for (int i = 0; i < topmenus.size(); i++) {
            ResponseMainActivityResponseDataTopmemus topmenu = topmenus.get(i);
            String img_url = topmenu.getArticle_image();
            // Each status "10" menu overwrites the previous one, so the last match decides both
            // fields and the PREF_EVENT_CATEGORY and PREF_EVENT_TITLE preferences.
            if ("10".equals(topmenu.getStatus())) {
                respIMG = img_url;
                top_10_category = topmenu;
                PreferUtil.setPreferences(getActivity(), "PREF_EVENT_CATEGORY", topmenu.getIdx());
                PreferUtil.setPreferences(getActivity(), "PREF_EVENT_TITLE", topmenu.getTitle());
            }

        }
    }

    /**
     * Each message shows one entry and posts the next, forming a chain that only removeMessages in
     * onPause stops.
     */
    @SuppressLint("HandlerLeak")
    private Handler viewHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == HANDLER_MSG_MAIN) {
                // The entry read here supplies the delay before the next message, so each page
                // stays up for its own dur_secs.
                ResponseLeafletResponseDataResp leaflet = arrResponseLeafletResponseDataResp.get(timerCnt);
                swipeViewPager_top_10.setCurrentItem(timerCnt);
                // Example with three entries: timerCnt 0 shows page 0 and becomes 1, 1 shows page
                // 1 and becomes 2, and 2 shows page 2 and wraps to 0.
                if (timerCnt == arrResponseLeafletResponseDataResp.size() - 1) {
                    timerCnt = 0;
                } else {
                    timerCnt++;
                }
                viewHandler.sendEmptyMessageDelayed(HANDLER_MSG_MAIN, Long.parseLong(leaflet.getDur_secs()));
            }
        }
    };

    /**
     * Sends an empty map through NetworkMgr; onReceived has no case for GET_NEW_POINT_CARD, so its
     * reply passes through the switch without action.
     */
    private void requestSendNewPointCard() {
        HashMap<String, Object> data = new HashMap<String, Object>();
        LogUtil.w("GET_NEW_POINT_CARD");
        new NetworkMgr(getContext(), TR_ID.GET_NEW_POINT_CARD, data, this);
    }

    /**
     * Passes num to BarcodeGenerator together with 100 and the pixel equivalents of 40dp and 5dp
     * on the current display.
     */
    private Bitmap showBarcode(String num) {
        return BarcodeGenerator.generateBarCode(num,
                100, AQUtility.dip2pixel(getActivity(), 40),
                AQUtility.dip2pixel(getActivity(), 5));
    }

    /**
     * Each call inflates and appends another card to pointFrame and needs mInflater from
     * onViewCreated; resp must carry a customer card, since its point and mcode are read without
     * checks.
     */
    public void setPointCard(final ResponsePointCard resp) {
        LogUtil.w("매인 액티비티에서 받아온 데이터를 매인 프래그먼트로 데이터를 전달한다..");
        LogUtil.e("ResponsePointCard  :   " + resp.getResponse().getData().getCustomer_card().getPoint());
        LogUtil.e("ResponsePointCard  :   " + resp.getResponse().getData().getCustomer_card());
        View pointCardView = mInflater.inflate(R.layout.item_pointcard_, null, false);

        ImageView pointcard_imageView = (ImageView) pointCardView.findViewById(R.id.pointcard_imageView);
        TextView pointcard_imageview_text = (TextView) pointCardView.findViewById(R.id.pointcard_imageview_text);
        TextView pointcard_textview = (TextView) pointCardView.findViewById(R.id.pointcard_textview);

        // Stored in a field so the click handler below can pass the bitmap on.
        barCodeBitmap = showBarcode(resp.getResponse().getData().getCustomer_card().getMcode());
        pointcard_imageView.setImageBitmap(barCodeBitmap); // 바코드 이미지
        pointcard_imageView.setVisibility(View.VISIBLE);
        pointcard_imageview_text.setText(resp.getResponse().getData().getCustomer_card().getMcode()); // 바코드 번호
        pointcard_textview.setText(resp.getResponse().getData().getCustomer_card().getPoint()); // 적립 포인트

        pointCardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(getContext(), BarcodeViewActivity.class);
                i.putExtra("pointcard", resp.getResponse().getData().getCustomer_card().getMcode());
                // Bitmap is Parcelable, so it can travel as an extra alongside the mcode string.
                i.putExtra("bm", barCodeBitmap);
                startActivity(i);
            }
        });

        pointFrame.addView(pointCardView);

    }

    /**
     * Dispatches by TR_ID; only the best-product and leaflet replies build views.
     */
    @Override
    public void onReceived(boolean resultStatus, TR_ID trId, JSONObject json) {
        // Failed replies are dropped before parsing, so no section is added for them.
        if (!resultStatus) return;

        switch (trId) {
            case API_NEW_CODE_MAIN_BEST_PRODUCT_INVEN://전단상품 메인

                LogUtil.e(" 전단상품 메인 ");
                LogUtil.e("  " + trId + "  :  " + json);
                // Gson maps the whole JSON reply onto ResponseBestPrdNew.
                final ResponseBestPrdNew mResponseBestPrd = new Gson().fromJson(json.toString(), ResponseBestPrdNew.class);

                // A null parse or zero articles skips only the product pager; the category grid
                // and footer below are still added.
                if (mResponseBestPrd == null || mResponseBestPrd.getResponse().getData().getArticles().size() == 0) {
                    LogUtil.d("등록된 데이터가 없습니다.");
                } else {


                    // Pages hold six articles, rounded up: 14 articles give a=2, b=2, total 3; 12
                    // give a=2, b=0, total 2; 4 give a=0, total 1.
                    int a = mResponseBestPrd.getResponse().getData().getArticles().size() / 6;
                    int b = mResponseBestPrd.getResponse().getData().getArticles().size() % 6;

                    LogUtil.d(" 레이아웃 나누기값  a   :" + a);
                    LogUtil.d(" 레이아웃 나머지 값 b   :" + b);

                    //레이아웃 장 수
                    int total;

                    //몫이 없는경우
                    if (a == 0) {
                        total = 1;
                        //몫이 있는 경우 나머지가 0이 아님 
                    } else if (b != 0) {
                        total = a + 1;
                        //몫이 있는 경우 나머지가 0인경우
                    } else {
                        total = a;
                    }

                    LogUtil.d(" total    :" + total);

                    View bestPrdView = mInflater.inflate(R.layout.include_main_fragment_bestprd, null, false);
                    SwipeViewMainActivityPager swipeViewPager2 = (SwipeViewMainActivityPager) bestPrdView.findViewById(R.id.swipeViewPager2);

                    // Both branches build the same six-per-page adapter with total pages and
                    // enable paging.
                    if (mResponseBestPrd.getResponse().getData().getArticles().size() >= 6) {
                        //상품이 인기상품 개수중 6개이상인 경우
                        swipeViewPagerAdapter_six mAdapter = new swipeViewPagerAdapter_six(getContext(), mInflater, mResponseBestPrd.getResponse().getData().getArticles(), total, idx);
                        swipeViewPager2.setAdapter(mAdapter);
                        swipeViewPager2.setPagingEnabled(true);
                    } else {
                        //상품이 인기상품 개수중 6개미만인 경우
                        swipeViewPagerAdapter_six mAdapter = new swipeViewPagerAdapter_six(getContext(), mInflater, mResponseBestPrd.getResponse().getData().getArticles(), total, idx);
                        swipeViewPager2.setAdapter(mAdapter);
                        swipeViewPager2.setPagingEnabled(true);
                    }
                    swipeViewPager2.setCurrentItem(0);


                    LinearLayout mLinear = (LinearLayout) bestPrdView.findViewById(R.id.item_category_bestprd_top_main_relative_linear);
                    // Tapping the header goes to page 3 when PREF_USE_CART is set, else page 2, as
                    // the btn_target_002 button does.
                    mLinear.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            boolean USE_CART = PreferUtil.getPreferencesBoolean(getContext(), "PREF_USE_CART");
                            if (USE_CART) {
                                getMain().setViewPagerPosition(3);
                            } else {
                                getMain().setViewPagerPosition(2);
                            }
                        }
                    });


                    final ImageView[] dots;
                    LinearLayout dotPanel = (LinearLayout) bestPrdView.findViewById(R.id.dotPanel);
                    // One dot per page; the listener marks the dot at the current position with
                    // page_point_01 and resets the rest to page_point_00.
                    dots = new ImageView[total];
                    for (int i = 0; i < total; i++) {
                        dots[i] = new ImageView(getContext());
                        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        lp.rightMargin = 20;
                        dots[i].setImageResource(R.drawable.page_point_00);
                        dots[i].setLayoutParams(lp);

                        dotPanel.addView(dots[i]);
                    }

                    swipeViewPager2.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                        @Override
                        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                            for (int i = 0; i < dots.length; i++)
                                dots[i].setImageResource(R.drawable.page_point_00);
                            // onPageScrolled reports the left-most visible page, so during a drag
                            // the highlighted dot is the page being left until the new page takes
                            // its place.
                            dots[position].setImageResource(R.drawable.page_point_01);
                        }

                        @Override
                        public void onPageSelected(int position) {
                            for (int i = 0; i < dots.length; i++) {
                                dots[i].setImageResource(R.drawable.page_point_00);
                            }
                            dots[position].setImageResource(R.drawable.page_point_01);
                        }

                        @Override
                        public void onPageScrollStateChanged(int state) {

                        }
                    });
                    // Appended after the header, leaflet and status "21" views that were added
                    // earlier.
                    add10Frame.addView(bestPrdView);
                }


                // Favorites take priority: with any favorites the grid shows them through
                // MainFragmentNewCategoryAdapter, otherwise it lists the categorys through
                // MainFragmentNewCategoryAdapter2.
                ArrayList<ResponseMainActivityResponseDataFavorites> category_list = mResponseMainActivity.getResponse().getData().getFavorites();
                if (mResponseMainActivity.getResponse().getData().getFavorites().size() > 0) {
                    View categoryView = mInflater.inflate(R.layout.include_main_fragment_category, null, false);
                    RecyclerView mRecycler = (RecyclerView) categoryView.findViewById(R.id.include_main_fragment_category_RecyclerView);
                    // Four-column vertical grid with nested scrolling turned off so it does not
                    // scroll on its own inside the page.
                    StaggeredGridLayoutManager gridLayoutManager = new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL);
                    mRecycler.setLayoutManager(gridLayoutManager);
                    mRecycler.setNestedScrollingEnabled(false);
                    mRecycler.setHasFixedSize(true);
                    mRecycler.setFocusable(false);

                    MainFragmentNewCategoryAdapter mAdapter = new MainFragmentNewCategoryAdapter(getContext(), category_list, idx);
                    mRecycler.setAdapter(mAdapter);
                    add10Frame.addView(categoryView);
                } else {

                    ArrayList<ResponseMainActivityResponseDataCategorys> categoryList = mResponseMainActivity.getResponse().getData().getCategorys();
                    View categoryView = mInflater.inflate(R.layout.include_main_fragment_category, null, false);
                    RecyclerView mRecycler = (RecyclerView) categoryView.findViewById(R.id.include_main_fragment_category_RecyclerView);
                    StaggeredGridLayoutManager gridLayoutManager = new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL);
                    mRecycler.setLayoutManager(gridLayoutManager);
                    mRecycler.setNestedScrollingEnabled(false);
                    mRecycler.setHasFixedSize(true);
                    mRecycler.setFocusable(false);
                    MainFragmentNewCategoryAdapter2 mAdapter = new MainFragmentNewCategoryAdapter2(getContext(), categoryList, idx);
                    mRecycler.setAdapter(mAdapter);
                    add10Frame.addView(categoryView);
                }


                View footerView;


                // Footer choice: a null or empty banner list gives item_footer_empty_5; banners
                // with getBannerVisible true give item_footer_empty_100; banners with
                // getBannerVisible false give item_footer_empty_5.
                if (getMain().getHOME_BANNER_CODE_P0101() == null || getMain().getHOME_BANNER_CODE_P0101().size() < 1) {
                    LogUtil.e("getMain().bannerDatas      :" + (getMain().getHOME_BANNER_CODE_P0101() == null ? 0 : getMain().getHOME_BANNER_CODE_P0101().size()));
                    footerView = mInflater.inflate(R.layout.item_footer_empty_5, null, false);
                } else {
                    LogUtil.e("getMain().bannerDatas      :" + getMain().getHOME_BANNER_CODE_P0101().size());
                    boolean checkHeight = getMain().getBannerVisible();
                    if (checkHeight) {
                        LogUtil.e("checkHeight         " + checkHeight);
                        footerView = mInflater.inflate(R.layout.item_footer_empty_100, null, false);
                    } else {
                        LogUtil.e("getMain().bannerDatas      :" + getMain().getBannerVisible());
                        footerView = mInflater.inflate(R.layout.item_footer_empty_5, null, false);
                    }
                }
                add10Frame.setFocusable(true);
                // The footer is the last view appended, closing the sequence that the leaflet
                // reply began.
                add10Frame.addView(footerView);

                break;
            case API_NEW_CODE_LEAFLET_LIST_BANNER: {
                LogUtil.e("  " + trId + "  :  " + json);
                // The parsed leaflet list must be non-null, because its size is read straight
                // away.
                ResponseLeaflet mResponseLeaflet = new Gson().fromJson(json.toString(), ResponseLeaflet.class);
                LogUtil.d("전단지 등록된것 확인 ");
                LogUtil.w(mResponseLeaflet.getResponse().getData().getLeaflets().size());
                LogUtil.w(mResponseLeaflet.getResponse().getData().getLeaflets());

                if (mResponseLeaflet.getResponse().getData().getLeaflets().size() > 0) {
                    LogUtil.w(" 전단지가 있습니다..");
                    // Synthetic first entry with link "MAIN", image respIMG and the first
                    // leaflet's dur_secs, so the status "10" image is page 0 of the rotation.
                    ResponseLeafletResponseDataResp mainLeaflet = new ResponseLeafletResponseDataResp();
                    mainLeaflet.setLink("MAIN");
                    mainLeaflet.setImg(respIMG);
                    mainLeaflet.setDur_secs(mResponseLeaflet.getResponse().getData().getLeaflets().get(0).getDur_secs());
                    arrResponseLeafletResponseDataResp.add(mainLeaflet);

                    for (int i = 0; i < mResponseLeaflet.getResponse().getData().getLeaflets().size(); i++) {
                        arrResponseLeafletResponseDataResp.add(mResponseLeaflet.getResponse().getData().getLeaflets().get(i));
                    }

                    LogUtil.e("전단지 갯수   :  " + arrResponseLeafletResponseDataResp.size());

                    View leafletView = mInflater.inflate(R.layout.include_main_fragment_top_10, null, false);
                    swipeViewPager_top_10 = (SwipeViewMainActivityPager) leafletView.findViewById(R.id.swipeViewPager_top_10);
                    // The adapter gets the full rotation list, synthetic entry included, plus
                    // top_10_category.
                    swipeViewPagerAdapter mAdapter = new swipeViewPagerAdapter(getContext(), mInflater, arrResponseLeafletResponseDataResp, top_10_category);
                    swipeViewPager_top_10.setAdapter(mAdapter);
                    swipeViewPager_top_10.setPagingEnabled(true);

                    LinearLayout dotPanel = (LinearLayout) leafletView.findViewById(R.id.dotPanel);
                    // One dot per rotation entry; the dots are attached and the page listener
                    // added only when main_cnt is 2.
                    final ImageView[] dots = new ImageView[arrResponseLeafletResponseDataResp.size()];
                    for (int i = 0; i < arrResponseLeafletResponseDataResp.size(); i++) {
                        dots[i] = new ImageView(getContext());
                        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        lp.rightMargin = 20;
                        dots[i].setImageResource(R.drawable.page_point_00);
                        dots[i].setLayoutParams(lp);

                        if (main_cnt == 2) {
                            dotPanel.addView(dots[i]);

                        }

                    }
                    if (main_cnt == 2) {
                        swipeViewPager_top_10.setCurrentItem(0);
                        swipeViewPager_top_10.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                            @Override
                            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                                for (int i = 0; i < dots.length; i++)
                                    dots[i].setImageResource(R.drawable.page_point_00);
                                dots[position].setImageResource(R.drawable.page_point_01);
                            }

                            @Override
                            public void onPageSelected(int position) {
                                for (int i = 0; i < dots.length; i++) {
                                    dots[i].setImageResource(R.drawable.page_point_00);
                                }
                                dots[position].setImageResource(R.drawable.page_point_01);
                            }

                            @Override
                            public void onPageScrollStateChanged(int state) {

                            }
                        });
                    }


                    // Starts rotation with entry 0's delay even when main_cnt is not 2; the list
                    // has at least two entries here, which matches the condition onResume checks.
                    viewHandler.sendEmptyMessageDelayed(HANDLER_MSG_MAIN, Long.parseLong(arrResponseLeafletResponseDataResp.get(0).getDur_secs()));

                    if (main_cnt == 2) {
                        // The leaflet pager joins add10Frame only after both setup steps, directly
                        // after the header.
                        add10Frame.addView(leafletView);
                    }

                } else if (top_10_category != null) {
                    LogUtil.w(" 전단지가 없습니다......");
                    View category10View = mInflater.inflate(R.layout.item_category_type_10, null, false);
                    LogUtil.e(" 뷰에 높이가 없거나 ");
                    ImageView main_row_category10_imageview = (ImageView) category10View.findViewById(R.id.imageView);
                    // AQuery loads the image with memory and file caching, a target width of 300
                    // and icon_comingsoon as the fallback, and tapping it opens that category with
                    // type "10".
                    mAQuery.id(main_row_category10_imageview)
                            .image(top_10_category.getArticle_image(), true, true, 300, R.drawable.icon_comingsoon)
                            .clicked(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    getMain().category1DepthItemClicked(top_10_category.getTitle(), "10", top_10_category.getIdx());
                                }

                            });


                    if (main_cnt == 2) {
                        add10Frame.addView(category10View);
                    }

                }
                LogUtil.w("// 전단지 등록 끝");
                // Every top menu with status "21" gets its own image row, appended in list order
                // after the leaflet section.
                for (int i = 0; i < mResponseMainActivity.getResponse().getData().getTopmenus().size(); i++) {
                    String status = mResponseMainActivity.getResponse().getData().getTopmenus().get(i).getStatus();
                    if ("21".equals(status)) {
                        final ResponseMainActivityResponseDataTopmemus category21 = mResponseMainActivity.getResponse().getData().getTopmenus().get(i);
                        String img_url = category21.getArticle_image();
                        View category21View = mInflater.inflate(R.layout.item_category_type_21, null, false);
                        ImageView main_row_category21_imageview = (ImageView) category21View.findViewById(R.id.category_21_imageView);

                        mAQuery.id(main_row_category21_imageview).image(img_url).clicked(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Opens the category with type "21", then sends an analytics event
                                // labelled with its title when mTracker is set.
                                getMain().category1DepthItemClicked(category21.getTitle(), "21", category21.getIdx());
                                if (mTracker != null) {
                                    // Build and send an Event.
                                    mTracker.send(new HitBuilders.EventBuilder()
                                            .setCategory("메인카테고리")
                                            .setAction("클릭")
                                            .setLabel(category21.getTitle()).build());
                                }
                            }
                        });

                        if (main_cnt == 2) {
                            add10Frame.addView(category21View);
                        }

                    }
                }

                // Chains the best-product request so its sections land after everything this reply
                // added.
                requestBestPrd2();


                break;
            }

        }
    }
}
