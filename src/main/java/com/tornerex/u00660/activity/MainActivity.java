/*
 * Runs the main screen: a tab pager whose pages depend on the cart and coupon settings, a drawer
 * menu, and detail screens added as fragments over one container and recorded on the back stack.
 * The startup requests all answer through onReceived, which fills the banner lists, category data,
 * point card and profile and passes them to pager pages. Local broadcasts, received only while
 * resumed, and a main-thread Handler refresh badges, open screens and rotate the home banner.
 * Static helpers turn the server push list into stored messages, popups, notifications and a
 * launcher badge.
 */
package com.tornerex.u00660.activity;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.androidquery.util.AQUtility;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.gson.Gson;
import com.tornerex.u00660.TorneRexApplication;
import com.tornerex.u00660.R;
import com.tornerex.u00660.adapter.MainPageAdapter;
import com.tornerex.u00660.adapter.SwipeViewMainActivityPager;
import com.tornerex.u00660.anim.Rotate3dAnimationY;
import com.tornerex.u00660.common.Common;
import com.tornerex.u00660.custom.PagerSlidingTabStrip;
import com.tornerex.u00660.db.SqlDbMgr;
import com.tornerex.u00660.dto.ResponseProfile;
import com.tornerex.u00660.dto.category.CategoryDetailData;
import com.tornerex.u00660.dto.coupon.CouponData;
import com.tornerex.u00660.dto.coupon.MyCouponData;
import com.tornerex.u00660.dto.intro.ConfigProfileData;
import com.tornerex.u00660.dto.newbanner.NewBannerData;
import com.tornerex.u00660.dto.notice.ResponseNoticeListData;
import com.tornerex.u00660.dto.push.PushData;
import com.tornerex.u00660.dto.push.PushServerData;
import com.tornerex.u00660.dto.store.PrdData;
import com.tornerex.u00660.dto.store.StoreData;
import com.tornerex.u00660.dto2.mainactivity.ResponseMainActivity;
import com.tornerex.u00660.dto2.mainactivity.ResponseMainActivityResponseDataCategorysSub;
import com.tornerex.u00660.dto2.newbanner.ResponseNewBanner;
import com.tornerex.u00660.dto2.newbanner.ResponseNewBannerResponseDataResp;
import com.tornerex.u00660.dto2.pointcard.ResponsePointCard;
import com.tornerex.u00660.fragment.AllCategoryFragment;
import com.tornerex.u00660.fragment.BestPrd1Fragment;
import com.tornerex.u00660.fragment.BestPrd2Fragment;
import com.tornerex.u00660.fragment.BestPrd2FragmentNew;
import com.tornerex.u00660.fragment.CartBeforeFragment;
import com.tornerex.u00660.fragment.CartFragment;
import com.tornerex.u00660.fragment.CategoryDepth2Fragment;
import com.tornerex.u00660.fragment.CategoryDepth2FragmentNew;
import com.tornerex.u00660.fragment.CategoryDepth3Fragment;
import com.tornerex.u00660.fragment.CouponDetailFragment;
import com.tornerex.u00660.fragment.CouponFragment;
import com.tornerex.u00660.fragment.EventFragment;
import com.tornerex.u00660.fragment.GiftFragment;
import com.tornerex.u00660.fragment.ImageFragment;
import com.tornerex.u00660.fragment.InfomationFragment;
import com.tornerex.u00660.fragment.MainFragmentNew;
import com.tornerex.u00660.fragment.MoreFragment;
import com.tornerex.u00660.fragment.MyCouponDetailFragment;
import com.tornerex.u00660.fragment.NoticeDetailFragment;
import com.tornerex.u00660.fragment.NoticeListFragment;
import com.tornerex.u00660.fragment.OrderDetailFragment;
import com.tornerex.u00660.fragment.OrderFragmentNew;
import com.tornerex.u00660.fragment.OrderListFragment;
import com.tornerex.u00660.fragment.PointCardFragment;
import com.tornerex.u00660.fragment.ProductDetailFragment;
import com.tornerex.u00660.fragment.PushListFragment;
import com.tornerex.u00660.fragment.SearchFragment;
import com.tornerex.u00660.fragment.SpecialFragment;
import com.tornerex.u00660.fragment.StoreCartFragment;
import com.tornerex.u00660.fragment.StoreD3Fragment;
import com.tornerex.u00660.fragment.StoreDepth2Fragment;
import com.tornerex.u00660.fragment.StoreFragment;
import com.tornerex.u00660.fragment.StoreOrderFragment;
import com.tornerex.u00660.listener.OnIndicatorClickListener;
import com.tornerex.u00660.network.NetworkBridge;
import com.tornerex.u00660.network.NetworkMgr;
import com.tornerex.u00660.network.NetworkMgr_New;
import com.tornerex.u00660.network.TR_ID;
import com.tornerex.u00660.popup.PopupDialog;
import com.tornerex.u00660.utils.BannerAction;
import com.tornerex.u00660.utils.CategoryViewUtil;
import com.tornerex.u00660.utils.CryptoUtil;
import com.tornerex.u00660.utils.JsonPathUtil;
import com.tornerex.u00660.utils.LogCollect;
import com.tornerex.u00660.utils.LogUtil;
import com.tornerex.u00660.utils.PreferUtil;
import com.tornerex.u00660.utils.ShareUtil;
import com.tornerex.u00660.utils.TimeUtils;
import com.tornerex.u00660.utils.ToastUtil;
import com.tornerex.u00660.utils.UIHelper;
import com.tornerex.u00660.utils.Utils;
import com.tornerex.u00660.utils.WakeLocker;
import com.jayway.jsonpath.JsonPath;
import com.jayway.jsonpath.TypeRef;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * Implements NetworkBridge so every request created with this as the bridge reports back through
 * onReceived, where the trID argument tells the replies apart; most reply branches cast pages out
 * of the pager adapter, so that adapter has to exist by the time a reply is handled.
 */
public class MainActivity extends BaseActivity implements NetworkBridge {

    private LinearLayout activity_main_sideMenu_Linear;

    private DrawerLayout mainContainer;
    private PagerSlidingTabStrip activity_main_indicator;
    private LinearLayout include_top_top_frame;
    private FrameLayout include_top_cart_Frame;

    private ImageView include_top_back_ImageView;
    private TextView include_top_title_TextView;
    private FrameLayout include_sidemenu_menuCategory_Frame;
    private Button include_top_call_Button;
    private Button include_top_search_Button;
    private RelativeLayout include_sidemenu_mart_order_list_Relative;

    /**
     * Adapter over the tab fragments; the message tab is always its last page, which is why
     * getCount() - 1 is used to reach it in several places.
     */
    private MainPageAdapter mMainPageadapter;
    private ImageView main_Activity_Banner_ImageView;

    /**
     * Category tree from whichever of the two category replies arrived last, since both overwrite
     * it; sideCategory1DepthItemClicked searches it for sub-categories, and it stays null until
     * one of those replies succeeds.
     */
    private ResponseMainActivity mResponseMainActivity;

    /**
     * Store profile from the information reply; the call button reads its phone number and does
     * nothing while this is still null.
     */
    private ConfigProfileData profile;

    private Tracker mTracker;

    // 뉴배너 / 배너 변수들

    private ArrayList<ResponseNewBannerResponseDataResp> HOME_BANNER_CODE_P0101 = new ArrayList<>();
    /**
     * Banner lists, one per scene code, are only appended to by the banner reply in onReceived and
     * never cleared, so a repeated banner reply adds its banners again; the home list drives the
     * rotating bottom banner and the others are read through the getters.
     */
    private ArrayList<ResponseNewBannerResponseDataResp> COUPON_BANNER_CODE_P0401 = new ArrayList<>();
    private ArrayList<ResponseNewBannerResponseDataResp> DEPTH3_BANNER_CODE_P0510 = new ArrayList<>();
    private ArrayList<ResponseNewBannerResponseDataResp> BESTPRD2_BANNER_CODE_P0610 = new ArrayList<>();
    private ArrayList<ResponseNewBannerResponseDataResp> BESTPRD1_BANNER_CODE_P0710 = new ArrayList<>();
    private ArrayList<ResponseNewBannerResponseDataResp> SEARCH_BANNER_CODE_P0810 = new ArrayList<>();
    private ArrayList<ResponseNewBannerResponseDataResp> PUSH_BANNER_CODE_P0901 = new ArrayList<>();

    /**
     * Set by the first back press on the home tab with an empty back stack and cleared 2000 ms
     * later; a second press while it is still set closes the activity.
     */
    private boolean mFlagBackKeyPressed;

    private FrameLayout activity_main_fragment_view_Frame;
    private TextView tvBadge;


    /**
     * Index of the next home banner to show; the rotation handler advances it and wraps it to 0,
     * and resets it to 0 if it ever points past the end of the list.
     */
    private int timerCnt;
    /**
     * Category extra of the latest intent; any value other than null or "0" moves the pager to the
     * sale tab in onIntent.
     */
    private String category;

    /**
     * Action a search result carries to ask for the pager to move to index 1, checked in
     * onActivityResult.
     */
    public static final String RES_CODE_MOVE_CART = "MOVE_CART";

    // 검색을 위한 변수
    public static final int REQ_CODE_SEARCH = 1000; // 검색을 위한 request View Result Code

    private ImageView include_sidemenu_app_logo_ImageView;
    private ImageView sideMenu_bar_21_ImageView;

    private TextView include_sidemenu_app_version_TextView;

    /**
     * Tab pager whose index layout depends on PREF_USE_CART and PREF_USE_COUPON; the order is
     * fixed in setViewPager and hard-coded indices elsewhere follow it.
     */
    private SwipeViewMainActivityPager activity_main_SwipeViewMainActivityPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);
        // The view fields declared above are never assigned anywhere else in this class, so this
        // call is where they get their values; it has to follow setContentView and precede any use
        // of a field.
        UIHelper.mappingViews(this);

        mAQuery = new AQuery(this);

        mTracker = ((TorneRexApplication) getApplication()).getAnaliticsTracker();

        // The startup requests below are all answered through onReceived; they are fired before
        // setComponent, so their handlers depend on the replies arriving after the pager adapter
        // has been built.
        requestSendNum(); // 폰번호 전송

        requestSendNewPointCard();

        //  메인 Banner
        requestNewBannerData();

        // 전체 카테고리 정보 가져오기
        requestNewCategoryAllData();

        //  ** 사용자의 push 코드를 전송한다.
        HashMap<String, Object> pushParams = new HashMap<String, Object>();
        // An empty parameter map is enough here; the reply carries the server's push list, which
        // onReceived passes to receivePushs to store the messages that are new.
        new NetworkMgr_New(this, TR_ID.API_NEW_CODE_PUSH_SEND_PUSH, pushParams, this, false);

        setComponent();

        requestData();

        // PREF_INSTALL is false only until this block has run once, so install logging, the
        // default settings and the registration request happen on the first launch only, while the
        // visit log below runs on every launch.
        if (!PreferUtil.getPreferencesBoolean(this, "PREF_INSTALL")) {
            LogCollect.sendInstall(this);

            PreferUtil.setPreferencesBoolean(this, "PREF_USE_QUICK_MENU", false);
            PreferUtil.setPreferencesBoolean(this, "PREF_USE_HOT_SALE_MENU", false);

            PreferUtil.setPreferencesBoolean(this, "PREF_PUSH_ON", true);
            PreferUtil.setPreferencesBoolean(this, "PREF_INSTALL", true);

            requestAppRegist();
        }

        LogCollect.sendVisit(this);

        attachKeyboardListeners();

        // The hourly push check is scheduled unless a push from the server switched auto requests
        // off, which receivePushs records in PREF_STOP_AUTO_PUSH_CHECK.
        if (!PreferUtil.getPreferencesBoolean(this, "PREF_STOP_AUTO_PUSH_CHECK")) {
            setPushCheck();
        }

        // Intent handling runs last so the pager and its fragments already exist when it switches
        // tabs or opens screens.
        onIntent();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent matters because onIntent reads getIntent(); without this it
        // would reprocess the intent that first created the activity.
        setIntent(intent);
        onIntent();
    }

    /** 인텐트가 요청한 것(푸시, 퀵메뉴, 배너, 세일 카테고리)을 처리한다. onCreate 와, 메인이 살아있을 때는 onNewIntent 에서 부른다. */
    private void onIntent() {
        // For a push launch the idx extra selects the stored message, and a type containing coupon
        // triggers an automatic coupon claim; the lookup result is used without a null check, so a
        // stored push with that idx has to exist.
        if (getIntent().getBooleanExtra("fromPush", false)) {
            PushData pushData = SqlDbMgr.getInstance(this).selectPushDataIdx(getIntent().getStringExtra("idx"));

            if (!TextUtils.isEmpty(pushData.getType())) {
                if (pushData.getType().contains("coupon")) {
                    requestReceiveCoupon(pushData);
                }
            }
        }

        // Every handled intent first resets the pager to the home tab, so the tab switches below
        // start from a known position.
        setViewPagerPosition(0);

        if (getIntent().getBooleanExtra("fromQuickMenu", false)) {
            showQuickMenu(getIntent().getIntExtra("menuType", 0));
        }

        if (getIntent().getBooleanExtra("fromBanner", false)) {
            bannerClick((ResponseNewBannerResponseDataResp) getIntent().getSerializableExtra("bannerdata"), this);
            BannerAction.action(this, (ResponseNewBannerResponseDataResp) getIntent().getSerializableExtra("bannerdata"));
        }

        category = getIntent().getStringExtra("category");
        LogUtil.e("Intent category   : " + category);

        // The sale tab index shifts with the cart setting: without the cart the tabs start Home,
        // All, Sale so sale is 2, and with it the Before tab takes 2 and sale moves to 3.
        if (category != null && !"0".equals(category)) {
            LogUtil.e("한정특가로 이동한다.");
            if (!PreferUtil.getPreferencesBoolean(this, "PREF_USE_CART")) {
                setViewPagerPosition(2);
            } else {
                setViewPagerPosition(3);
            }
        }

        LogUtil.d("푸쉬로 들어왔다..");

        // Marks as read only the first stored push whose category equals the intent category; a
        // null category matches nothing because equals(null) is false, and the NOTI broadcast
        // makes the receiver recount the unread badge.
        for (PushData pushData : SqlDbMgr.getInstance(this).selectPushDatas()) {
            if (pushData.getCategory().equals(category)) {
                LogUtil.d(pushData);
                pushData.setRead("1");

                SqlDbMgr.getInstance(this).updateReadPushData(pushData.getDate());

                Intent intent = new Intent("NOTI");

                LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
                LogUtil.e("data :" + pushData);

                break;
            }
        }

        LogUtil.e("세일 탭 클리어 해야하는데?");
        // Recounts unread pushes after a row may have been marked read above.
        setPushCnt();

    }

    @Override
    protected void onShowKeyboard(int keyboardHeight) {
        super.onShowKeyboard(keyboardHeight);

        Intent intent = new Intent("KEYBOARD_SHOW");
        // Keyboard visibility is relayed as a local broadcast so fragments can react without
        // holding a reference to this activity.
        LocalBroadcastManager.getInstance(getThisContext()).sendBroadcast(intent);
    }

    @Override
    protected void onHideKeyboard() {
        super.onHideKeyboard();

        Intent intent = new Intent("KEYBOARD_HIDE");
        // Counterpart of KEYBOARD_SHOW, sent when the keyboard goes away.
        LocalBroadcastManager.getInstance(getThisContext()).sendBroadcast(intent);
    }

    private void requestReceiveCoupon(PushData pushData) {
        HashMap<String, Object> pParams = new HashMap<String, Object>();
        pParams.put("pushIdx", pushData.getIdx());
        pParams.put("cnf_idx", pushData.getUseIdx());
        // The cp value is the push type with its _coupon suffix removed, for example a type of
        // abc_coupon sends abc; the reply returns as COUPON_GET in onReceived, which shows a
        // success or failure popup.
        pParams.put("cp", pushData.getType().replace("_coupon", ""));

        LogUtil.w("COUPON_GET");
        new NetworkMgr(this, TR_ID.COUPON_GET, pParams, this, false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only successful results are handled here; other result codes fall straight through to
        // the superclass call below.
        if (resultCode == RESULT_OK) {

            if (requestCode == REQ_CODE_SEARCH) {

                // onActivityResult runs before onResume registers the receiver, and a
                // LocalBroadcastManager broadcast with no registered receiver is dropped; the 500
                // ms delay lets registration happen first so ORDER reaches the cart badge refresh
                // through handler message 98.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent("ORDER");
                        LocalBroadcastManager.getInstance(getThisContext()).sendBroadcast(intent);
                    }
                }, 500);

                // A MOVE_CART action on the result also switches the pager to index 1 after the
                // same 500 ms delay.
                if (data != null && RES_CODE_MOVE_CART.equals(data.getAction())) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            setViewPagerPosition(1);
                        }
                    }, 500);
                }
            }
        }

        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Receiver and back-stack listener are registered only while resumed and removed in
        // onPause, so broadcasts sent while the activity is paused or stopped are not seen here.
        IntentFilter intentFilter = new IntentFilter("NOTI");
        intentFilter.addAction("ORDER");
        intentFilter.addAction("LIST_TYPE");
        intentFilter.addAction("SHOW_CATEGORY");
        intentFilter.addAction("MENU_CATEGORY_CLICK");
        intentFilter.addAction("SHOW_CATEGORY_CLICK");
        intentFilter.addAction("MENU_CATEGORY_CLICK_NEW");
        intentFilter.addAction("PUSH_REFRESH");

        LocalBroadcastManager.getInstance(this).registerReceiver(broadcastReceiver, intentFilter);

        getSupportFragmentManager().addOnBackStackChangedListener(backStackChangedListener);

        // Rotation restarts only with two or more home banners, since a single banner is static;
        // the first banner's view_time, parsed as milliseconds, is the delay, for example "5000"
        // resumes rotation after 5 seconds.
        if (mHandler != null && getHOME_BANNER_CODE_P0101() != null && getHOME_BANNER_CODE_P0101().size() > 1) {
            LogUtil.d("광고 핸들러 부활");
            mHandler.sendEmptyMessageDelayed(HANDLER_MSG_HOME, Long.parseLong(getHOME_BANNER_CODE_P0101().get(0).getView_time()));
        }
    }

    @Override
    protected void onPause() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(broadcastReceiver);
        getSupportFragmentManager().removeOnBackStackChangedListener(backStackChangedListener);
        super.onPause();

        // Removes pending rotation messages so the banner does not change while the screen is not
        // in front; onResume schedules the rotation again.
        if (mHandler != null && getHOME_BANNER_CODE_P0101() != null && getHOME_BANNER_CODE_P0101().size() > 1) {
            LogUtil.d("광고 핸들러 제거");
            mHandler.removeMessages(HANDLER_MSG_HOME);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Passing null clears every pending message and callback on this handler, including banner
        // rotation and badge refreshes, so none of them runs after destruction.
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onBackPressed() {

        // Back is consumed in priority order: an open drawer, then the fragment back stack, then a
        // tab other than home, and only on the home tab with an empty stack does the double-press
        // exit apply.
        if (mainContainer.isDrawerOpen(activity_main_sideMenu_Linear)) {
            LogUtil.e("백버튼 클릭 좌측메인매뉴 종료");
            mainContainer.closeDrawers();

        } else {
            if (getSupportFragmentManager().getBackStackEntryCount() != 0) {
                try {
                    getSupportFragmentManager().popBackStack();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else {

                if (activity_main_SwipeViewMainActivityPager.getCurrentItem() != 0) {
                    setViewPagerPosition(0);

                } else {
                    // Trace: the first press shows the toast and sets the flag; a second press
                    // within 2000 ms finds it set and finishes; once 2000 ms pass the posted
                    // runnable clears it and the next press starts over.
                    if (!mFlagBackKeyPressed) {
                        ToastUtil.shortToast(this, R.string.msg_finish);

                        mFlagBackKeyPressed = true;

                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mFlagBackKeyPressed = false;
                            }
                        }, 2000);

                    } else {
                        mHandler.removeMessages(0);
                        finish();
                    }
                }

            }
        }
    }

    private void setComponent() {

        include_top_top_frame.setOnClickListener(clickListener);
        include_top_cart_Frame.setOnClickListener(clickListener);
        include_top_search_Button.setOnClickListener(clickListener);
        include_top_call_Button.setOnClickListener(clickListener);

        // Without the cart feature the top cart icon and the drawer's order list entry are hidden
        // for the session; the back-stack listener re-shows the cart icon only when PREF_USE_CART
        // is set.
        if (!PreferUtil.getPreferencesBoolean(this, "PREF_USE_CART")) {
            include_top_cart_Frame.setVisibility(View.GONE);
            include_sidemenu_mart_order_list_Relative.setVisibility(View.GONE);
        }

        setTvTopTitle(PreferUtil.getPreferences(this, "PREF_APP_NAME"));

        // setViewPager builds the adapter, so setCartCnt and everything else that reads
        // mMainPageadapter has to run after it.
        setViewPager();
        setCartCnt();

        // The logo URL comes from PREF_APP_LOGO, and the two AQuery flags ask for memory caching
        // off and file caching on.
        mAQuery.id(include_sidemenu_app_logo_ImageView).image(PreferUtil.getPreferences(this, "PREF_APP_LOGO"), false, true);
        include_sidemenu_app_version_TextView.setText("Ver " + Utils.getAppVersion(this));

        mainContainer.addDrawerListener(drawerListener);
    }

    /**
     * 이용안내 request
     */
    private void requestData() {

        HashMap<String, Object> pParams = new HashMap<String, Object>();

        new InfomationFragment();

        // The reply is handled as API_NEW_CODE_INFORMATION_MART_INVEN in onReceived and stores the
        // profile the call button uses.
        new NetworkMgr_New(this, TR_ID.API_NEW_CODE_INFORMATION_MART_INVEN, pParams, this, false);

    }

    private void setPushCheck() {
        AlarmManager alarmManager = (AlarmManager)getSystemService(Context.ALARM_SERVICE);

        // The explicit package limits the broadcast to this app; receivePushs rebuilds the same
        // action, package and request code 99 to cancel this alarm, so they must stay identical,
        // and because AlarmManager replaces an alarm for an equal PendingIntent, calling this on
        // each launch does not stack alarms.
        Intent intent = new Intent(getPackageName() + ".PUSH_CHECK").setPackage(getPackageName());
        PendingIntent sender = PendingIntent.getBroadcast(this, 99, intent, 0);

        // Starts now and repeats about hourly, waking the device; inexact repeating lets the
        // system shift the exact firing time.
        alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(), AlarmManager.INTERVAL_HOUR, sender);
    }

    public void allRemoveFragment() {
        try {
            Utils.hideSoftKeyboard(getCurrentFocus());

            // A null name with the INCLUSIVE flag pops the whole back stack, leaving only the
            // pager visible; the keyboard is hidden first so it does not stay open over the tab.
            getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void removeOrderFragment() {
        try {
            // Pops back to and including the most recent entry named ORDER, which both order
            // screens use; when no such entry exists nothing is popped.
            getSupportFragmentManager().popBackStack("ORDER", FragmentManager.POP_BACK_STACK_INCLUSIVE);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void removeSearchFragment() {
        try {
            getSupportFragmentManager().popBackStack("SEARCH", FragmentManager.POP_BACK_STACK_INCLUSIVE);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void removeSearch2DFragment() {
        try {
            // The two pops are queued in this order: first everything up to and including the
            // search list, then anything up to a product detail opened from search.
            getSupportFragmentManager().popBackStack("SEARCH_LIST", FragmentManager.POP_BACK_STACK_INCLUSIVE);
            getSupportFragmentManager().popBackStack("SEARCH", FragmentManager.POP_BACK_STACK_INCLUSIVE);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void removeEventFragment() {
        try {
            // EVENT_ is the name category1DepthItemClicked gives to event screens of type 10.
            getSupportFragmentManager().popBackStack("EVENT_", FragmentManager.POP_BACK_STACK_INCLUSIVE);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setTvTopTitle(String title) {
        include_top_title_TextView.setText(title);
        // A TextView needs the selected state for marquee scrolling, so a long title can scroll
        // instead of being cut off.
        include_top_title_TextView.setSelected(true);
    }

    public void setTopTitle(final String title) {

        // Turns the title edge-on over 300 ms, swaps the text while it is invisible at 90 degrees,
        // then turns it back from -90 to 0 over another 300 ms, so a change takes 600 ms; the
        // pivot is the view centre, for example a 200 by 40 px title turns around (100, 20).
        Rotate3dAnimationY rotate3dAnimationY = new Rotate3dAnimationY(0F, 90F, include_top_title_TextView.getWidth() / 2f, include_top_title_TextView.getHeight() / 2f, 0, false);
        rotate3dAnimationY.setDuration(300);
        rotate3dAnimationY.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                include_top_title_TextView.setText(title);
                Rotate3dAnimationY rotate3dAnimationYEnd = new Rotate3dAnimationY(-90F, 0F, include_top_title_TextView.getWidth() / 2f, include_top_title_TextView.getHeight() / 2f, 0, false);
                rotate3dAnimationYEnd.setDuration(300);
                include_top_title_TextView.startAnimation(rotate3dAnimationYEnd);
            }
        });

        include_top_title_TextView.startAnimation(rotate3dAnimationY);
    }

    private void setViewPager() {

        ArrayList<Fragment> arrFragment = new ArrayList<Fragment>();

        // Tab order is fixed: Home and All always sit at 0 and 1, Before is inserted at 2 only
        // with PREF_USE_CART, Sale follows, Coupon is added only with PREF_USE_COUPON, and
        // Messages is always last, giving 4 to 6 tabs; showQuickMenu and onIntent hard-code
        // indices that follow this order.
        arrFragment.add(MainFragmentNew.newInstance()); // 홈
        arrFragment.add(AllCategoryFragment.newInstance());// 전체
        // 이전주문만
        if (PreferUtil.getPreferencesBoolean(this, "PREF_USE_CART")) {
            LogUtil.v("이전주문 프래그먼트 생성");
            arrFragment.add(CartBeforeFragment.newInstance());
        }
        arrFragment.add(BestPrd2FragmentNew.newInstance());// 세일

        if (PreferUtil.getPreferencesBoolean(this, "PREF_USE_COUPON")) {
            arrFragment.add(CouponFragment.newInstance());// 쿠폰
        }
        arrFragment.add(PushListFragment.newInstance());// 메세지

        mMainPageadapter = new MainPageAdapter(this, getSupportFragmentManager(), arrFragment);

        activity_main_SwipeViewMainActivityPager.setAdapter(mMainPageadapter);
        // Six offscreen pages on each side covers the largest possible tab count, so no tab
        // fragment is destroyed while swiping between them.
        activity_main_SwipeViewMainActivityPager.setOffscreenPageLimit(6);

        activity_main_indicator.setShouldExpand(true);
        activity_main_indicator.setTabPaddingLeftRight(10);

        activity_main_indicator.setUnderlineHeight(AQUtility.dip2pixel(this, 0.67f));
        activity_main_indicator.setUnderlineColor(0xFFC2C2C2);
        activity_main_indicator.setIndicatorColor(0xFF9E122F);
        activity_main_indicator.setTextColor(0xFF000000);
        activity_main_indicator.setTabSelectedTextColor(0xFF9E122F);
        activity_main_indicator.setDividerColor(0xFFC2C2C2);
        activity_main_indicator.setViewPager(activity_main_SwipeViewMainActivityPager);
        activity_main_indicator.setOnPageChangeListener(pageChangeListener);
        activity_main_indicator.setOnIndicatorClickListener(new OnIndicatorClickListener() {

            @Override
            public void OnIndicatorClick(int position) {

                // Tapping the tab that is already selected clears every stacked screen and returns
                // to that tab's root; tapping a different tab goes through onPageSelected instead.
                if (position == activity_main_SwipeViewMainActivityPager.getCurrentItem()) {
                    allRemoveFragment();
                }
            }
        });

        setPushCnt();
    }

    private void setPushCnt() {

        // The unread badge sits on the last tab, the message tab; a count of zero switches it off
        // with an empty label.
        int cnt = SqlDbMgr.getInstance(this).selectNotReadPushCount();
        if (cnt > 0) {
            if (PreferUtil.getPreferencesBoolean(this, "PREF_USE_CART")) {
                setIndicatorNewIcon(mMainPageadapter.getCount() - 1, true, String.valueOf(cnt));
            } else {
                setIndicatorNewIcon(mMainPageadapter.getCount() - 1, true, String.valueOf(cnt));
            }
        } else {
            if (PreferUtil.getPreferencesBoolean(this, "PREF_USE_CART")) {
                setIndicatorNewIcon(mMainPageadapter.getCount() - 1, false, "");

            } else {
                setIndicatorNewIcon(mMainPageadapter.getCount() - 1, false, "");
            }
        }
    }

    private void setCartCnt() {

        // Cart row count from the local database drives the badge on the top cart icon; nothing
        // changes when the cart feature is off, since the icon is hidden then.
        int cnt = SqlDbMgr.getInstance(this).selectCartDataCount();
        if (cnt > 0) {
            if (PreferUtil.getPreferencesBoolean(this, "PREF_USE_CART")) {
                mAQuery.id(tvBadge).text(String.valueOf(cnt)).visible();

            }
        } else {

            if (PreferUtil.getPreferencesBoolean(this, "PREF_USE_CART")) {
                mAQuery.id(tvBadge).invisible();
            }
        }
    }

    private void setIndicatorNewIcon(int position, boolean isNew, String cnt) {

        activity_main_indicator.setNewIcon(position, isNew, cnt);
    }

    /**
     * Type "10" opens an event screen under the back-stack name EVENT_ so removeEventFragment can
     * pop it, and any other type opens a second-level category list; the breadcrumb title is what
     * the back-stack listener shows in the top bar, and commitAllowingStateLoss lets this run even
     * after state has been saved.
     */
    public void category1DepthItemClicked(String title, String type, String categoryIdx) {

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        LogUtil.e("type  : " + type);

        if ("10".equals(type)) {
            ft.add(R.id.activity_main_fragment_view_Frame, EventFragment.newInstance(categoryIdx));
            LogUtil.e("10번등록");
            ft.addToBackStack("EVENT_");
        } else {
            CategoryDepth2Fragment fragment = CategoryDepth2Fragment.newInstance(categoryIdx, title);
            ft.add(R.id.activity_main_fragment_view_Frame, fragment);
            LogUtil.e("다른곳 등록");
            ft.addToBackStack(null);
        }
        ft.setBreadCrumbTitle(title);
        ft.commitAllowingStateLoss();
    }

    public void sideCategory1DepthItemClicked(String title, String categoryIdx) {

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // Finds the top category whose idx equals categoryIdx in the last category reply and
        // passes its sub-category list, or an empty list when none matches; commit is
        // asynchronous, so setCategoryData reaches the fragment before its transaction actually
        // runs.
        Fragment fragment = CategoryDepth2FragmentNew.newInstance(categoryIdx, title);
        ft.add(R.id.activity_main_fragment_view_Frame, fragment);
        ft.addToBackStack(null);

        ArrayList<ResponseMainActivityResponseDataCategorysSub> subCategorys = new ArrayList<>();

        for (int i = 0; i < mResponseMainActivity.getResponse().getData().getCategorys().size(); i++) {

            if (categoryIdx.equals(mResponseMainActivity.getResponse().getData().getCategorys().get(i).getIdx())) {
                subCategorys = mResponseMainActivity.getResponse().getData().getCategorys().get(i).getSub_categorys();
                break;
            }
        }
        ft.setBreadCrumbTitle(title);
        ft.commitAllowingStateLoss();

        ((CategoryDepth2FragmentNew) fragment).setCategoryData(subCategorys);
    }

    public void category2DepthItemClicked(String product, String categoryIdx, String title) {
        // Adds the third-level product list over the current screen; screens here are stacked with
        // add, so earlier ones stay underneath and reappear on back press.
        CategoryDepth3Fragment categoryDepth3Fragment = CategoryDepth3Fragment.newInstance(product, categoryIdx, title);

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.add(R.id.activity_main_fragment_view_Frame, categoryDepth3Fragment);
        ft.addToBackStack("3Depth");
        ft.setBreadCrumbTitle(title);
        ft.commitAllowingStateLoss();
    }

    public void category3DepthItemClicked(ArrayList<CategoryDetailData> products, int index, int parentIdx) {
        ProductDetailFragment productDetailFragment = ProductDetailFragment.newInstance(products, index, parentIdx);

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.add(R.id.activity_main_fragment_view_Frame, productDetailFragment);
        // The breadcrumb is the title of the product at index, so index must be a valid position
        // in products.
        ft.setBreadCrumbTitle(products.get(index).getTitle());
        ft.addToBackStack(null);
        ft.commitAllowingStateLoss();
    }

    /**
     * 검색 화면 위에 상품 상세를 띄운다.
     */
    public void category3DepthItemClickedSearch(ArrayList<CategoryDetailData> products, int index, int parentIdx) {
        ProductDetailFragment productDetailFragment = ProductDetailFragment.newInstance(products, index, parentIdx);

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // Goes into the search detail container instead of the main one and is named SEARCH, so
        // removeSearchFragment or removeSearch2DFragment closes it together with anything opened
        // after it.
        ft.add(R.id.frameSearchDetail, productDetailFragment);
        ft.setBreadCrumbTitle(products.get(index).getTitle());
        ft.addToBackStack("SEARCH");
        ft.commitAllowingStateLoss();
    }

    public void store1DepthItemClicked(String idx, String title) {
        // Store screens form a chain of list, store detail, store cart and store order; each step
        // is added on top of the previous one, so back walks the chain in reverse.
        StoreDepth2Fragment store2DepthFragment = StoreDepth2Fragment.newInstance(idx, title);

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.add(R.id.activity_main_fragment_view_Frame, store2DepthFragment);
        ft.addToBackStack(null);
        ft.setBreadCrumbTitle(title);
        ft.commitAllowingStateLoss();
    }

    public void storeD2ItemClicked(StoreData data) {
        StoreD3Fragment store3DepthFragment = StoreD3Fragment.newInstance(data);

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.add(R.id.activity_main_fragment_view_Frame, store3DepthFragment);
        ft.addToBackStack(null);
        ft.setBreadCrumbTitle(data.getName());
        ft.commitAllowingStateLoss();
    }

    public void storeCart(StoreData data) {
        StoreCartFragment storeCartFragment = StoreCartFragment.newInstance(data);

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.add(R.id.activity_main_fragment_view_Frame, storeCartFragment);
        ft.addToBackStack(null);
        ft.setBreadCrumbTitle(data.getName());
        ft.commitAllowingStateLoss();
    }

    public void storeOrderFragment(StoreData data, ArrayList<PrdData> cart) {
        StoreOrderFragment storeOrderFragment = StoreOrderFragment.newInstance(data, cart);

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.add(R.id.activity_main_fragment_view_Frame, storeOrderFragment);
        ft.setBreadCrumbTitle(R.string.title_order);
        // Named ORDER like setOrderFragment, so removeOrderFragment closes whichever order screen
        // is on top along with anything above it; the title_order breadcrumb makes the back-stack
        // listener hide the call, search and cart buttons.
        ft.addToBackStack("ORDER");
        ft.commitAllowingStateLoss();
    }

    public void setOrderFragment(ArrayList<CategoryDetailData> categoryDetailData) {
        OrderFragmentNew orderFragment = OrderFragmentNew.newInstance(categoryDetailData);

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.add(R.id.activity_main_fragment_view_Frame, orderFragment);
        ft.setBreadCrumbTitle(R.string.title_order);
        ft.addToBackStack("ORDER");
        ft.commitAllowingStateLoss();
    }

    public void setOrderListFragment() {
        OrderListFragment orderListFragment = OrderListFragment.newInstance();

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.add(R.id.activity_main_fragment_view_Frame, orderListFragment);
        // Order list and order detail share one breadcrumb title, so the top bar reads the same on
        // both.
        ft.setBreadCrumbTitle(R.string.title_order_list);
        ft.addToBackStack(null);
        ft.commitAllowingStateLoss();
    }

    public void setOrderDetailFragment(String oid) {
        OrderDetailFragment orderDetailFragment = OrderDetailFragment.newInstance(oid);

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.add(R.id.activity_main_fragment_view_Frame, orderDetailFragment);
        ft.setBreadCrumbTitle(R.string.title_order_list);
        ft.addToBackStack(null);
        ft.commitAllowingStateLoss();
    }

    public void setInformationFragment() {
        InfomationFragment infomationFragment = InfomationFragment.newInstance();

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.add(R.id.activity_main_fragment_view_Frame, infomationFragment);
        ft.setBreadCrumbTitle(R.string.title_mart_info);
        ft.addToBackStack(null);
        ft.commitAllowingStateLoss();
    }

    public void setNoticeListFragment() {
        NoticeListFragment noticeListFragment = NoticeListFragment.newInstance();

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.add(R.id.activity_main_fragment_view_Frame, noticeListFragment);
        ft.setBreadCrumbTitle(R.string.title_notice);
        ft.addToBackStack(null);
        ft.commitAllowingStateLoss();
    }

    public void setNoticeDetailFragment(ResponseNoticeListData.ResponseNoticeListData_ data) {
        NoticeDetailFragment noticeDetailFragment = NoticeDetailFragment.newInstance(data);

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.add(R.id.activity_main_fragment_view_Frame, noticeDetailFragment);
        ft.setBreadCrumbTitle(R.string.title_notice);
        ft.addToBackStack(null);
        ft.commitAllowingStateLoss();
    }

    public void setPushListFragment() {

        // The drawer is closed first so the new screen is not left behind an open drawer.
        mainContainer.closeDrawers();

        PushListFragment pushListFragment = PushListFragment.newInstance();

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.add(R.id.activity_main_fragment_view_Frame, pushListFragment);
        ft.setBreadCrumbTitle(R.string.title_msg_list);
        ft.addToBackStack(null);
        ft.commitAllowingStateLoss();
    }

    public void setCartFragment() {
        CartFragment cartFragment = CartFragment.newInstance();

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.add(R.id.activity_main_fragment_view_Frame, cartFragment);
        ft.setBreadCrumbTitle(R.string.title_cart);
        ft.addToBackStack(null);
        ft.commitAllowingStateLoss();
    }

    public void setSearchFragment() {
        // ANIM_FALL_HIDE tells listeners that search is opening; the matching ANIM_FALL_SHOW is
        // sent by the back-stack listener once the stack is empty again.
        Intent intent = new Intent("ANIM_FALL_HIDE");
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);

        SearchFragment searchFragment = SearchFragment.newInstance();

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // The four animations cover enter, exit, pop enter and pop exit, so search slides in from
        // the bottom on open and back out on back press.
        ft.setCustomAnimations(R.anim.slide_in_bottom, R.anim.slide_out_bottom, R.anim.slide_in_bottom,
                R.anim.slide_out_bottom);
        ft.add(R.id.frameSearch, searchFragment);
        // Named SEARCH_LIST so removeSearch2DFragment can pop it; the overload below that takes a
        // search word uses an unnamed entry instead.
        ft.addToBackStack("SEARCH_LIST");
        ft.commitAllowingStateLoss();
    }

    public void setSearchFragment(String name) {
        Intent intent = new Intent("ANIM_FALL_HIDE");
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);

        Fragment searchFragment = SearchFragment.newInstance();

        Bundle bundle = new Bundle();
        // The search word is passed as the word argument so the search screen can start with it
        // filled in.
        bundle.putString("word", name);
        searchFragment.setArguments(bundle);

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.setCustomAnimations(R.anim.slide_in_bottom, R.anim.slide_out_bottom, R.anim.slide_in_bottom,
                R.anim.slide_out_bottom);
        ft.add(R.id.frameSearch, searchFragment);
        ft.addToBackStack(null);
        ft.commitAllowingStateLoss();
    }

    public void setImageFragment(String url) {
        ImageFragment imageFragment = ImageFragment.newInstance(url);

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // The image viewer goes into its own container, separate from the main and search
        // containers.
        ft.add(R.id.frameSearchImage, imageFragment);
        ft.addToBackStack(null);
        ft.commitAllowingStateLoss();

    }

    public void setCouponDetailFragment(CouponData couponData) {
        CouponDetailFragment couponFragment = CouponDetailFragment.newInstance(couponData);

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.add(R.id.activity_main_fragment_view_Frame, couponFragment);
        ft.addToBackStack(null);
        // The coupon name becomes the breadcrumb and therefore the top title while this screen is
        // on top.
        ft.setBreadCrumbTitle(couponData.getName());
        ft.commitAllowingStateLoss();
    }

    public void setMyCouponDetailFragment(MyCouponData couponData) {
        MyCouponDetailFragment couponFragment = MyCouponDetailFragment.newInstance(couponData);

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.add(R.id.activity_main_fragment_view_Frame, couponFragment);
        ft.addToBackStack(null);
        ft.setBreadCrumbTitle(couponData.getName());
        ft.commitAllowingStateLoss();
    }

    public void setGiftFragment() {
        GiftFragment giftFragment = GiftFragment.newInstance();

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.add(R.id.activity_main_fragment_view_Frame, giftFragment);
        ft.addToBackStack(null);
        ft.setBreadCrumbTitle(R.string.title_gift);
        ft.commitAllowingStateLoss();
    }

    public void setSupportFragment() {
        MoreFragment moreFragment = MoreFragment.newInstance();

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.add(R.id.activity_main_fragment_view_Frame, moreFragment);
        ft.addToBackStack(null);
        ft.setBreadCrumbTitle(R.string.surpport);
        ft.commitAllowingStateLoss();
    }

    public void setPointCardFragment() {
        PointCardFragment pointCardFragment = PointCardFragment.newInstance();
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.add(R.id.activity_main_fragment_view_Frame, pointCardFragment);
        ft.addToBackStack(null);
        ft.setBreadCrumbTitle(R.string.title_point_card);
        ft.commitAllowingStateLoss();
    }

    public void cartBrfore() {

        CartBeforeFragment cartBeforeFragment = CartBeforeFragment.newInstance();

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.add(R.id.activity_main_fragment_view_Frame, cartBeforeFragment);
        ft.addToBackStack(null);
        ft.setBreadCrumbTitle(R.string.title_before_cart);
        ft.commitAllowingStateLoss();
    }

    public void setSpecialCategoryFragment(String title) {
        SpecialFragment specialFragment = SpecialFragment.newInstance();

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.add(R.id.activity_main_fragment_view_Frame, specialFragment);
        ft.addToBackStack(null);
        ft.setBreadCrumbTitle(title);
        ft.commitAllowingStateLoss();
    }

    public void setBestPrd01Fragment() {
        BestPrd1Fragment bestPrd1Fragment = BestPrd1Fragment.newInstance();

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.add(R.id.activity_main_fragment_view_Frame, bestPrd1Fragment);
        ft.addToBackStack(null);
        ft.setBreadCrumbTitle(getString(R.string.title_nav_best));
        ft.commitAllowingStateLoss();
    }

    public void setBestPrd02Fragment() {
        BestPrd2Fragment bestPrd2Fragment = BestPrd2Fragment.newInstance();

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.add(R.id.activity_main_fragment_view_Frame, bestPrd2Fragment);
        ft.addToBackStack(null);
        ft.setBreadCrumbTitle(getString(R.string.title_nav_best2));
        ft.commitAllowingStateLoss();
    }

    public void setStoreFragment() {
        StoreFragment storeFragment = StoreFragment.newInstance();

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.add(R.id.activity_main_fragment_view_Frame, storeFragment);
        ft.addToBackStack(null);
        ft.setBreadCrumbTitle(R.string.title_nav_store);
        ft.commitAllowingStateLoss();

    }

    public int getViewPagerPosition() {
        return activity_main_SwipeViewMainActivityPager.getCurrentItem();
    }

    public void setViewPagerPosition(int position) {

        // ViewPager clamps out-of-range indices to the valid range, so a hard-coded index larger
        // than the current tab count lands on the last tab.
        LogUtil.v("이전페이지 : " + activity_main_SwipeViewMainActivityPager.getCurrentItem() + " , 넘기는 페이지 : " + position);
        activity_main_SwipeViewMainActivityPager.setCurrentItem(position);
    }

    /**
     * 설치 알리기
     */
    private void requestAppRegist() {
        HashMap<String, Object> pParams = new HashMap<String, Object>();

        // The stored phone number is encrypted before it is sent; the device name comes from the
        // Bluetooth adapter, which is null on hardware without Bluetooth, and then no name is
        // sent.
        String tel = CryptoUtil.encryptoPBE(PreferUtil.getPreferences(this, "PREF_PHONE"));
        LogUtil.w(" phone :  " + tel);
        pParams.put("phone", tel);

        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

        if (bluetoothAdapter != null) {
            pParams.put("name", bluetoothAdapter.getName());
        }

        LogUtil.w("API_NEW_CODE_APPLICATION_ADD_ACCOUNT");
        new NetworkMgr_New(this, TR_ID.API_NEW_CODE_APPLICATION_ADD_ACCOUNT, pParams, this);
    }

    /**
     * 폰번호 전송
     */
    private void requestSendNum() {
        HashMap<String, Object> pParams = new HashMap<String, Object>();

        LogUtil.w("API_NEW_CODE_PHONE_NUMBER_ADD_ACCOUNT");
        new NetworkMgr_New(this, TR_ID.API_NEW_CODE_PHONE_NUMBER_ADD_ACCOUNT, pParams, this);
    }

    private void requestSendNewPointCard() {
        HashMap<String, Object> pParams = new HashMap<String, Object>();

        LogUtil.w("API_NEW_CODE_AD_POINT_CARD_CHECK_ACCOUNT");
        // The reply is parsed as ResponsePointCard in onReceived and handed to the home tab.
        new NetworkMgr_New(this, TR_ID.API_NEW_CODE_AD_POINT_CARD_CHECK_ACCOUNT, pParams, this);
    }

    /**
     * 배너정보 request
     */
    private void requestBannerData() {
        HashMap<String, Object> pParams = new HashMap<String, Object>();

        LogUtil.w("GET_BANNER_LIST");
        new NetworkMgr(this, TR_ID.GET_BANNER_LIST, pParams, this, false);
    }

    private void requestNewBannerData() {
        HashMap<String, Object> pParams = new HashMap<String, Object>();

        // The reply fills the per-scene banner lists in onReceived and starts the home banner
        // display.
        new NetworkMgr_New(this, TR_ID.API_NEW_CODE_BANNER_LIST_BANNER, pParams, this, false);
    }

    /**
     * 카테고리 전체 정보 request
     */
    private void requestCategoryAllData() {
        HashMap<String, Object> pParams = new HashMap<String, Object>();

        LogUtil.w("GET_CATEGORY_ALL");
        new NetworkMgr(this, TR_ID.GET_CATEGORY_ALL, pParams, this, false);
    }

    /**
     * 메인/서브 전체 카테고리 request
     */
    private void requestNewCategoryAllData() {
        HashMap<String, Object> pParams = new HashMap<String, Object>();
        pParams.put("parent_idx", "");

        LogUtil.w("API_NEW_CODE_ALL_CATEGORY_INVEN");
        // Both requests share one parameter map; the first reply builds the drawer menu and feeds
        // the home tab, the second feeds the All tab, and both overwrite mResponseMainActivity, so
        // it holds whichever arrived last.
        new NetworkMgr_New(this, TR_ID.API_NEW_CODE_ALL_CATEGORY_INVEN, pParams, this, false);

        LogUtil.w("API_NEW_CODE_ALL_CATEGORY_INVEN1");
        new NetworkMgr_New(this, TR_ID.API_NEW_CODE_ALL_CATEGORY_INVEN1, pParams, this, false);
    }

    private void setPageTitle() {

        LogUtil.w("TITLE SET ");

        int position = activity_main_SwipeViewMainActivityPager.getCurrentItem();

        // Home shows the app name instead of its tab label; other tabs show their label, and
        // entering the coupon or sale tab also asks that tab to reload through COUPON_REFRESH or
        // PRICE_REFRESH.
        if (position == 0) {
            setTvTopTitle(PreferUtil.getPreferences(this, "PREF_APP_NAME"));
        } else {
            setTvTopTitle(mMainPageadapter.getPageTitle(position).toString());

            if (mMainPageadapter.getPageTitle(position).toString().equals(getString(R.string.title_coupon))) {
                Intent intent = new Intent("COUPON_REFRESH");
                LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
            }

            if (mMainPageadapter.getPageTitle(position).toString().equals(getString(R.string.title_nav_best2))) {
                Intent intent = new Intent("PRICE_REFRESH");
                LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
            }
        }

        // The same top button doubles as delete on the Before screen; clickListener checks the
        // same title to pick its action, so icon and action stay in step.
        if (include_top_title_TextView.getText().toString().equals(getString(R.string.title_nav_before))) {

            include_top_search_Button.setBackgroundResource(R.drawable.btn_nav_delete_normal);

        } else {
            include_top_search_Button.setBackgroundResource(R.drawable.btn_nav_search_normal);
        }

    }

    private void setPageBanner() {

        int position = activity_main_SwipeViewMainActivityPager.getCurrentItem();

        // The bottom banner appears only with no stacked screen and on the Home, Coupon, All,
        // Messages or Sale tab; the match is by tab label, so it depends on the adapter titles
        // equalling these strings.
        if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
            String tabtitle = mMainPageadapter.getPageTitle(position).toString();
            LogUtil.v("배너가  타이틀이  : " + tabtitle);
            if (tabtitle.equals(getString(R.string.title_nav_home)) || tabtitle.equals(getString(R.string.title_nav_coupon)) || tabtitle.equals(getString(R.string.title_nav_allcategory))
                    || tabtitle.equals(getString(R.string.title_nav_push)) || tabtitle.equals(getString(R.string.title_nav_best2))) {

                LogUtil.v("앱화면 하단에 배너가 보여집니다.");
                main_Activity_Banner_ImageView.setVisibility(View.VISIBLE);
            } else {
                main_Activity_Banner_ImageView.setVisibility(View.GONE);
            }

        } else {
            main_Activity_Banner_ImageView.setVisibility(View.GONE);
        }

    }

    public void bang(View view) {

    }

    public void showSurfaceAnim(Bitmap bitmap, int[] location) {

    }

    /**
     * 받은 push 목록(2081) 중 새 push 를 저장하고 알린다. (시작할 때, 매시간 PUSH_CHECK)
     */
    public static void receivePushs(Context context, JSONObject response) {
        // Reads $.response.data.pushs with the Gson-backed JsonPath configuration and compares it
        // with stored pushes by idx; any exception, including a missing path, is caught and
        // logged, ending processing of that response.
        try {
            TypeRef<ArrayList<PushServerData>> typeRef = new TypeRef<ArrayList<PushServerData>>() {
            };

            ArrayList<PushServerData> pushServerDatas = JsonPath.using(JsonPathUtil.getGsonConf()).parse(response.toString()).read("$.response.data.pushs", typeRef);
            ArrayList<PushData> pushDatas = SqlDbMgr.getInstance(context).selectPushDatas();
            HashMap<String, PushData> hashMap = new HashMap<String, PushData>();

            for (PushData pushData : pushDatas) {
                hashMap.put(pushData.getIdx(), pushData);
            }

            for (PushServerData pushData : pushServerDatas) {

                // A single push with auto_request false stops the hourly check: the flag keeps
                // onCreate from scheduling it again, and the cancel rebuilds the action, package
                // and request code 99 used by setPushCheck so it matches that alarm.
                if (!pushData.isAuto_request()) {
                    PreferUtil.setPreferencesBoolean(context, "PREF_STOP_AUTO_PUSH_CHECK", true);

                    AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

                    Intent intent = new Intent(context.getPackageName() + ".PUSH_CHECK").setPackage(context.getPackageName());
                    PendingIntent sender = PendingIntent.getBroadcast(context, 99, intent, 0);
                    alarmManager.cancel(sender);
                }

                // Only idx values not already stored are inserted, so polling the same list again
                // adds nothing; the map is built before the loop and not updated in it, so two
                // entries with one idx in the same response would both pass this check.
                if (!hashMap.containsKey(pushData.getIdx())) {
                    PushData push = new PushData();
                    push.setIdx(pushData.getIdx());
                    push.setMessage(pushData.getMessage());
                    push.setImg_url(pushData.getImg_url());
                    push.setFull_image_url(pushData.getFull_image_url());
                    push.setCategory(pushData.getCategory());
                    push.setType(pushData.getPush_type());
                    push.setUseIdx(pushData.getDivision_idx());
                    // The reservation time has dashes, spaces and colons removed before
                    // conversion, for example YYYY-MM-DD hh:mm:ss becomes YYYYMMDDhhmmss; the
                    // number returned is stored as a string, which showPopup later parses as a
                    // long.
                    push.setDate(TimeUtils.getTimeInMillis(pushData.getRsvt_date().replace("-", "").replace(" ", "").replace(":", "")) + "");

                    LogUtil.d("푸시 저장 됨.");

                    SqlDbMgr.getInstance(context).insertPushDatas(push);

                    // Popup and notification are produced for each new push right after it is
                    // saved, so the lookup by idx in the popup path finds the row.
                    downloadImg(context, push);

                    // NOTI lets a resumed MainActivity recount the unread badge through handler
                    // message 99.
                    Intent intent = new Intent("NOTI");
                    LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onReceived(boolean success, TR_ID trID, JSONObject response) {

        // Dispatches on trID and parses each successful reply with Gson into the class for that
        // transaction; only COUPON_GET has a failure branch, so other failed requests change
        // nothing.
        LogUtil.e("  " + trID + "  :  " + response);

        if (success) {
            if (trID == TR_ID.API_NEW_CODE_BANNER_LIST_BANNER) {

                ResponseNewBanner banner = new Gson().fromJson(response.toString(), ResponseNewBanner.class);

                // An empty banner list leaves every list, the banner view and the All tab
                // untouched.
                if (banner.getResponse().getData().getBanners().size() > 0) {

                    LogUtil.e("배너 총 개수 :" + banner.getResponse().getData().getBanners().size());

                    for (int i = 0; i < banner.getResponse().getData().getBanners().size(); i++) {
                        String sceneCode = banner.getResponse().getData().getBanners().get(i).getScene(); // 씬을 받음

                        switch (sceneCode) {

                            case "P0101": // 홈
                                getHOME_BANNER_CODE_P0101().add(banner.getResponse().getData().getBanners().get(i));
                                break;

                            case "P0401": // 쿠폰
                                getCOUPON_BANNER_CODE_P0401().add(banner.getResponse().getData().getBanners().get(i));
                                break;

                            case "P0510": // 3DEPTH

                                getDEPTH3_BANNER_CODE_P0510().add(banner.getResponse().getData().getBanners().get(i));
                                break;

                            case "P0610": // 판매최신(세일)

                                getBESTPRD2_BANNER_CODE_P0610().add(banner.getResponse().getData().getBanners().get(i));
                                break;

                            case "P0710": // 판매BEST (한정특가)

                                getBESTPRD1_BANNER_CODE_P0710().add(banner.getResponse().getData().getBanners().get(i));
                                break;

                            case "P0801": // 검색

                                getSEARCH_BANNER_CODE_P0810().add(banner.getResponse().getData().getBanners().get(i));
                                break;

                            case "P0901": // 메세지센터

                                getPUSH_BANNER_CODE_P0901().add(banner.getResponse().getData().getBanners().get(i));
                                break;

                            default:
                                break;

                        }

                    }

                    // ** 홈배너의 데이터가 하나거나 두개거나 판단하여 다음 스텝 진행한다
                    if (getHOME_BANNER_CODE_P0101() != null && getHOME_BANNER_CODE_P0101().size() >= 1) {

                        // With one home banner it is shown once with no rotation; with two or
                        // more, the banner at timerCnt, 0 on the first reply, is shown, rotation
                        // starts at once and timerCnt moves to 1.
                        if (getHOME_BANNER_CODE_P0101().size() == 1) {
                            LogUtil.e("배너 들어온거지???   배너가 한개..");

                            mAQuery.id(main_Activity_Banner_ImageView).image(getHOME_BANNER_CODE_P0101().get(0).getFull_image(), true, true).clicked(new View.OnClickListener() {

                                @Override
                                public void onClick(View arg0) {
                                    bannerClick(getHOME_BANNER_CODE_P0101().get(0), MainActivity.this);
                                    BannerAction.action(MainActivity.this, getHOME_BANNER_CODE_P0101().get(0));
                                }
                            });

                        } else {
                            final ResponseNewBannerResponseDataResp data = getHOME_BANNER_CODE_P0101().get(timerCnt);

                            LogUtil.e("배너 들어온거지? 배너가 2개 이상");

                            LogUtil.e("배너 들어온거지??? 핸들러 돌리나??");
                            LogUtil.e("핸들러에서 여기와서 다시보내나??  : " + !main_Activity_Banner_ImageView.isShown());

                            mAQuery.id(main_Activity_Banner_ImageView).image(data.getFull_image(), true, true).clicked(new View.OnClickListener() {

                                @Override
                                public void onClick(View arg0) {
                                    bannerClick(data , MainActivity.this);
                                    BannerAction.action(MainActivity.this, data);
                                }
                            });

                            // Delay 0 runs the handler right away; traced with three banners: this
                            // shows banner 0 and sets timerCnt to 1, the handler then shows banner
                            // 1, sets timerCnt to 2 and waits banner 1's view_time, shows banner
                            // 2, wraps to 0, and so on, so banner 0 is replaced almost at once
                            // when the view is showing.
                            mHandler.sendEmptyMessageDelayed(HANDLER_MSG_HOME, 0);
                            timerCnt++;

                        }
                    } else {
                        LogUtil.e("배너 등록이 하나도 없습니다.");
                        // With no home banner the bottom banner view is hidden.
                        main_Activity_Banner_ImageView.setVisibility(View.GONE);
                    }

                    // Visibility is then recomputed for the current tab and back stack, which can
                    // override the visibility set just above.
                    setPageBanner();

                    // 전달

                    ((AllCategoryFragment) mMainPageadapter.getItem(1)).setBanner();
                }

            } else if (trID == TR_ID.API_NEW_CODE_ALL_CATEGORY_INVEN) {
                LogUtil.e(" 메인 전체 카테고리 object : " + response.toString());

                mResponseMainActivity = new Gson().fromJson(response.toString(), ResponseMainActivity.class);

                View catregoryView = CategoryViewUtil.getCatregory1DView(getThisContext(), mResponseMainActivity);

                // The drawer's category view is added only once; later replies still replace
                // mResponseMainActivity and reach the home tab, but the drawer keeps its first
                // view.
                if (include_sidemenu_menuCategory_Frame.getChildCount() == 0) {
                    include_sidemenu_menuCategory_Frame.addView(catregoryView);
                    sideMenu_bar_21_ImageView = (ImageView) catregoryView.findViewById(R.id.sideMenu_bar_21_ImageView);
                }

                ((MainFragmentNew) mMainPageadapter.getItem(0)).setResponseMainActivity(mResponseMainActivity);

            } else if (trID == TR_ID.API_NEW_CODE_ALL_CATEGORY_INVEN1) {
                LogUtil.e(" 서브 전체 카테고리 object : " + response.toString());

                mResponseMainActivity = new Gson().fromJson(response.toString(), ResponseMainActivity.class);


                // 전달
                LogUtil.w("전체 카테고리를 전송한다...");
                ((AllCategoryFragment) mMainPageadapter.getItem(1)).setResponseMainActivity(mResponseMainActivity);

            } else if (trID == TR_ID.COUPON_GET) {

                // Success and failure both broadcast NOTI so the unread badge is recounted after a
                // coupon claim.
                PopupDialog.showAlert(this, 0, R.string.dialog_msg_get_coupon, null);

                Intent intent = new Intent("NOTI");
                LocalBroadcastManager.getInstance(getThisContext()).sendBroadcast(intent);

            } else if (trID == TR_ID.API_NEW_CODE_AD_POINT_CARD_CHECK_ACCOUNT) {

                LogUtil.e("object : " + response.toString());
                LogUtil.e("포인트 카드 정보 들어옴..");

                ResponsePointCard pointCard = new Gson().fromJson(response.toString(), ResponsePointCard.class);

                ((MainFragmentNew) mMainPageadapter.getItem(0)).setPointCard(pointCard);

            } else if (trID == TR_ID.API_NEW_CODE_INFORMATION_MART_INVEN) {

                ResponseProfile responseProfile = new Gson().fromJson(response.toString(), ResponseProfile.class);

                // Only the profile part is kept; the call button reads its phone number.
                profile = responseProfile.getResponse().getData().getProfile();

                LogUtil.e("\n@@@@@@@ profile - " + profile);

            } else if (trID == TR_ID.API_NEW_CODE_PUSH_SEND_PUSH) {

                receivePushs(this, response);

            }

            // A successful call with no response body hides the call button.
            if (response == null) {
                include_top_call_Button.setVisibility(View.GONE);
            }

        } else {
            if (trID == TR_ID.COUPON_GET) {
                PopupDialog.showAlert(this, 0, R.string.dialog_msg_get_coupon_fail, null);

                Intent intent = new Intent("NOTI");
                LocalBroadcastManager.getInstance(getThisContext()).sendBroadcast(intent);
            }
        }
    }

    public void onMenuClick(View v) {
        // Handles drawer entries by view id, opening a screen or handing off to a ShareUtil
        // helper; the drawer closes after every click, including ids not listed here.
        switch (v.getId()) {
            case R.id.include_sidemenu_mart_infor_Relative:
                setInformationFragment();
                break;

            case R.id.include_sidemenu_mart_order_list_Relative:
                setOrderListFragment();
                break;

            case R.id.include_sidemenu_mart_pointcard_Relative:
                setPointCardFragment();
                break;

            case R.id.include_sidemenu_mart_noti_Relative:
                setNoticeListFragment();
                break;

            case R.id.include_sidemenu_mart_gift_Relative:
                setGiftFragment();
                break;

            case R.id.include_sidemenu_mart_support_Relative:
                setSupportFragment();
                break;

            case R.id.include_sidemenu_mart_Facebook_Button:
                ShareUtil.shareFacebook(this);
                break;

            case R.id.include_sidemenu_mart_Twiter_Button:
                ShareUtil.shareBand(this);
                break;

            case R.id.include_sidemenu_mart_Sms_Button:
                ShareUtil.shareSms(this);
                break;

            case R.id.include_sidemenu_mart_KakaoTalk_BUtton:
                ShareUtil.shareKakao(this);
                break;

            case R.id.include_sidemenu_mart_Email_Button:
                ShareUtil.shareEmail(this);
                break;
        }

        mainContainer.closeDrawers();
    }

    private void showQuickMenu(int menuType) {
        LogUtil.e("menuType   : " + menuType);
        // Indices follow the tab order from setViewPager; case 3 traced: coupon and cart give
        // Home, All, Before, Sale, Coupon so 4 is Coupon, coupon alone gives 3 = Coupon, cart
        // alone gives 3 = Sale, neither gives 2 = Sale; case 4 is always the last tab, case 5 does
        // nothing without the cart, case 6 opens Before (2) with the cart and All (1) without it,
        // and unknown types do nothing.
        switch (menuType) {
            case 1: // 한정특가
                // Case 1 records that today's event was opened and shows the event stored in
                // preferences through the type "10" path of category1DepthItemClicked.
                PreferUtil.setPreferencesBoolean(this, "PREF_EVENT_TODAY", true);

                category1DepthItemClicked(PreferUtil.getPreferences(this, "PREF_EVENT_TITLE"), "10", PreferUtil.getPreferences(this, "PREF_EVENT_CATEGORY"));
                break;

            case 2: // 정기주문
                setOrderListFragment();
                break;

            case 3: // 쿠폰

                boolean use_cart = PreferUtil.getPreferencesBoolean(this, "PREF_USE_CART");

                if (PreferUtil.getPreferencesBoolean(this, "PREF_USE_COUPON")) {
                    if (use_cart) {
                        LogUtil.e("쿠폰");
                        setViewPagerPosition(4);

                    } else {
                        LogUtil.e("기획전.");
                        setViewPagerPosition(3);
                    }

                } else {
                    if (use_cart) {
                        LogUtil.e("기획전");
                        setViewPagerPosition(3);

                    } else {
                        LogUtil.e("베스트");
                        setViewPagerPosition(2);
                    }
                }

                break;

            case 4: // 메시지
                setViewPagerPosition(mMainPageadapter.getCount() - 1);
                break;

            case 5:
                if (PreferUtil.getPreferencesBoolean(this, "PREF_USE_CART")) {
                    setViewPagerPosition(1);
                }
                break;
            case 6:
                if (PreferUtil.getPreferencesBoolean(this, "PREF_USE_CART")) {
                    setViewPagerPosition(2);
                } else {
                    setViewPagerPosition(1);
                }
                break;
        }
    }

    public boolean getBannerVisible() {
        // Lets callers ask whether the bottom banner is currently visible.
        return main_Activity_Banner_ImageView.getVisibility() == View.VISIBLE;
    }

    /**
     * Reports a banner click to the server with the banner idx as ukey; the reply goes to the
     * given bridge, not necessarily this activity, and callers run BannerAction separately for the
     * banner's own action.
     */
    public void bannerClick(NewBannerData data , NetworkBridge bridge) {
        HashMap<String, Object> pParams = new HashMap<String, Object>();
        pParams.put("ukey", data.getIdx());

        new NetworkMgr(this, TR_ID.GET_NEW_BANNER_CLICK, pParams, bridge);
    }

    /**
     * Same click report for the newer banner type used by the home banner and by banner intents.
     */
    public void bannerClick(ResponseNewBannerResponseDataResp data , NetworkBridge bridge) {
        HashMap<String, Object> pParams = new HashMap<String, Object>();
        pParams.put("ukey", data.getIdx());

        new NetworkMgr(this, TR_ID.GET_NEW_BANNER_CLICK, pParams, bridge);
    }

    /**
     * 홈 배너 순환용 핸들러 메시지
     */
    private int HANDLER_MSG_HOME = 100100;

    /**
     * Created with the activity, so it handles messages on the main thread; what 99 recounts
     * unread pushes, 98 recounts cart rows and HANDLER_MSG_HOME advances the home banner, with
     * messages coming from the receiver, onReceived, onResume and its own rescheduling.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (msg.what == 99) { // 푸시 개수 갱신

                setPushCnt();

            } else if (msg.what == 98) { // 장바구니 개수 갱신

                setCartCnt();

            } else {

                LogUtil.e("광고로 인하여 핸들러에 5초마다 들어옵니다  : " + msg.what);

                if (msg.what == HANDLER_MSG_HOME) { // 홈 배너 타임등록한부분
                    if (getHOME_BANNER_CODE_P0101() != null && getHOME_BANNER_CODE_P0101().size() >= 1) {

                        ResponseNewBannerResponseDataResp data;
                        try {
                            // If timerCnt points past the end, for example 3 with three banners,
                            // the lookup throws and rotation restarts from index 0.
                            data = getHOME_BANNER_CODE_P0101().get(timerCnt);
                        } catch (Exception e) {
                            LogUtil.e(e.toString());
                            timerCnt = 0;
                            data = getHOME_BANNER_CODE_P0101().get(timerCnt);
                        }

                        // While the banner view is hidden the same banner is kept and timerCnt is
                        // not advanced; only the next check is scheduled, so rotation resumes
                        // where it stopped once the view shows again.
                        if (main_Activity_Banner_ImageView.isShown()) {
                            final ResponseNewBannerResponseDataResp finalData = data;
                            // AQuery loads the image with memory and file caching and fades it in;
                            // the click handler captures this banner so a tap reports the banner
                            // that was actually shown.
                            mAQuery.id(main_Activity_Banner_ImageView)
                                    .image(data.getFull_image(), true, true, 0, 0, null, AQuery.FADE_IN)
                                    .clicked(new View.OnClickListener() {

                                        @Override
                                        public void onClick(View arg0) {
                                            bannerClick(finalData , MainActivity.this);
                                            BannerAction.action(getThisContext(), finalData);
                                        }
                                    });

                            // timerCnt wraps, so with three banners it goes 0, 1, 2, 0; each
                            // banner stays for its own view_time in milliseconds before the next
                            // message.
                            if (timerCnt == getHOME_BANNER_CODE_P0101().size() - 1) {
                                timerCnt = 0;

                            } else {
                                timerCnt++;

                            }

                            mHandler.sendEmptyMessageDelayed(HANDLER_MSG_HOME, Long.parseLong(data.getView_time()));
                        } else {
                            mHandler.sendEmptyMessageDelayed(HANDLER_MSG_HOME, Long.parseLong(data.getView_time()));
                        }

                    }

                }
            }
        }
    };

    public ArrayList<ResponseNewBannerResponseDataResp> getHOME_BANNER_CODE_P0101() {
        return HOME_BANNER_CODE_P0101;
    }

    public ArrayList<ResponseNewBannerResponseDataResp> getCOUPON_BANNER_CODE_P0401() {
        return COUPON_BANNER_CODE_P0401;
    }

    public ArrayList<ResponseNewBannerResponseDataResp> getDEPTH3_BANNER_CODE_P0510() {
        return DEPTH3_BANNER_CODE_P0510;
    }

    public ArrayList<ResponseNewBannerResponseDataResp> getBESTPRD2_BANNER_CODE_P0610() {
        return BESTPRD2_BANNER_CODE_P0610;
    }

    public ArrayList<ResponseNewBannerResponseDataResp> getBESTPRD1_BANNER_CODE_P0710() {
        return BESTPRD1_BANNER_CODE_P0710;
    }

    public ArrayList<ResponseNewBannerResponseDataResp> getSEARCH_BANNER_CODE_P0810() {
        return SEARCH_BANNER_CODE_P0810;
    }

    public ArrayList<ResponseNewBannerResponseDataResp> getPUSH_BANNER_CODE_P0901() {
        return PUSH_BANNER_CODE_P0901;
    }

    public ResponseMainActivity getResponseMainActivity() {
        return mResponseMainActivity;
    }

    public void setResponseMainActivity(ResponseMainActivity mResponseMainActivity) {
        this.mResponseMainActivity = mResponseMainActivity;
    }

    public MainPageAdapter getMainPageAdapter() {
        return mMainPageadapter;
    }

    /**
     * Keeps the top bar in step with the back stack: with entries, the top entry's breadcrumb
     * becomes the animated title and a chevron replaces the menu icon; with none, the tab's own
     * title, menu icon, buttons and badge are restored.
     */
    private FragmentManager.OnBackStackChangedListener backStackChangedListener = new FragmentManager.OnBackStackChangedListener() {

        @Override
        public void onBackStackChanged() {
            int backCount = getSupportFragmentManager().getBackStackEntryCount();

            if (backCount > 0) {
                String title = (String) getSupportFragmentManager().getBackStackEntryAt(backCount - 1).getBreadCrumbTitle();
                setTopTitle(title);
                setPageBanner();

                // The order screen hides the call, search and cart buttons; every other stacked
                // screen shows call and search, and cart only when the cart feature is on.
                if (getString(R.string.title_order).equals(title)) {
                    include_top_call_Button.setVisibility(View.INVISIBLE);
                    include_top_search_Button.setVisibility(View.INVISIBLE);
                    include_top_cart_Frame.setVisibility(View.INVISIBLE);

                } else {
                    include_top_call_Button.setVisibility(View.VISIBLE);
                    include_top_search_Button.setVisibility(View.VISIBLE);

                    if (PreferUtil.getPreferencesBoolean(getThisContext(), "PREF_USE_CART")) {
                        include_top_cart_Frame.setVisibility(View.VISIBLE);
                    }
                }

                // On the cart screen the search button shows the delete icon, matching the DELETE
                // branch in clickListener.
                if (getString(R.string.title_cart).equals(title)) {
                    include_top_search_Button.setBackgroundResource(R.drawable.btn_nav_delete_normal);

                } else {
                    include_top_search_Button.setBackgroundResource(R.drawable.btn_nav_search_normal);
                }

                include_top_back_ImageView.setImageResource(R.drawable.ic_chevron_left_24dp);
                // Stacked screens give the title a left margin of 0, while the root screen below
                // uses 10.
                mAQuery.id(include_top_title_TextView).margin(0, 0, 0, 0);

            } else {
                setPageTitle();
                setPageBanner();

                include_top_back_ImageView.setImageResource(R.drawable.ic_menu_24dp);

                setPushCnt();

                include_top_search_Button.setVisibility(View.VISIBLE);
                include_top_call_Button.setVisibility(View.VISIBLE);

                if (PreferUtil.getPreferencesBoolean(getThisContext(), "PREF_USE_CART")) {
                    include_top_cart_Frame.setVisibility(View.VISIBLE);
                }

                mAQuery.id(include_top_title_TextView).margin(10, 0, 0, 0);

                if (include_top_title_TextView.getText().toString().equals(getString(R.string.title_nav_before))) {
                    include_top_search_Button.setBackgroundResource(R.drawable.btn_nav_delete_normal);

                } else {
                    include_top_search_Button.setBackgroundResource(R.drawable.btn_nav_search_normal);
                }

                // ANIM_FALL_SHOW pairs with the ANIM_FALL_HIDE that is sent when search opens.
                LocalBroadcastManager.getInstance(getThisContext()).sendBroadcast(new Intent("ANIM_FALL_SHOW"));
            }
        }
    };

    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

        public void onPageScrollStateChanged(int state) {

        }

        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        public void onPageSelected(int position) {

            // Changing tab first pops every stacked screen, then refreshes title and banner for
            // the new tab; entering Home also broadcasts ANIM_MAIN, and a screen view is sent
            // under the tab label when a tracker is available.
            allRemoveFragment();
            setPageTitle();
            setPageBanner();

            if (position == 0) {
                Intent intent = new Intent("ANIM_MAIN");
                LocalBroadcastManager.getInstance(getThisContext()).sendBroadcast(intent);
            }

            if (mTracker != null) {
                mTracker.setScreenName(String.valueOf(mMainPageadapter.getPageTitle(position)));
                mTracker.send(new HitBuilders.ScreenViewBuilder().build());
            }
        }
    };

    private View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            switch (v.getId()) {

                case R.id.include_top_top_frame:

                    // The top-left area acts as back while screens are stacked and opens the
                    // drawer otherwise, matching the chevron or menu icon the back-stack listener
                    // shows.
                    if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
                        onBackPressed();
                    } else {
                        LogUtil.e("매인화면 화면 상단 클릭. ");
                        mainContainer.openDrawer(activity_main_sideMenu_Linear);
                    }

                    break;

                case R.id.include_top_cart_Frame: // 상단 장바구니 아이콘 클릭 했을 경우

                    // Opening the cart again while it is already on top is skipped by comparing
                    // the current title.
                    if (!include_top_title_TextView.getText().toString().equals(getString(R.string.title_cart))) {
                        setCartFragment();
                    }
                    break;

                case R.id.include_top_search_Button:

                    // The action follows the current title: cart sends DELETE, Before sends
                    // DELETE_BEFORE, and anything else opens search.
                    if (include_top_title_TextView.getText().toString().equals(getString(R.string.title_cart))) {
                        Intent intent = new Intent("DELETE");
                        LocalBroadcastManager.getInstance(getThisContext()).sendBroadcast(intent);

                    } else if (include_top_title_TextView.getText().toString().equals(getString(R.string.title_nav_before))) {
                        Intent intent = new Intent("DELETE_BEFORE");
                        LocalBroadcastManager.getInstance(getThisContext()).sendBroadcast(intent);

                    } else {
                        setSearchFragment();
                    }
                    break;

                case R.id.include_top_call_Button:
                    // Nothing happens until the information reply has set profile with a non-empty
                    // phone; ACTION_VIEW on a tel: URI opens the dialer with the number rather
                    // than placing the call.
                    if (profile != null && Common.isNotNullString(profile.getPhone())) {
                        Intent phoneCall = new Intent(Intent.ACTION_VIEW);
                        phoneCall.setData(Uri.parse("tel:" + profile.getPhone()));

                        LogUtil.d("전화걸기 넘김");
                        startActivity(phoneCall);
                    }
                    break;
            }
        }
    };

    /**
     * Active only between onResume and onPause; badge updates are forwarded to mHandler as
     * messages 98 and 99 rather than done here.
     */
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {

            String action = intent.getAction();

            if ("ORDER".equals(action)) {
                mHandler.sendEmptyMessage(98);

            } else if ("NOTI".equals(action)) {
                LogUtil.e("NOTI");
                mHandler.sendEmptyMessage(99);

            } else if ("SHOW_CATEGORY".equals(action)) {
                mainContainer.openDrawer(activity_main_sideMenu_Linear);

            } else if ("SHOW_CATEGORY_CLICK".equals(action)) {

                mainContainer.closeDrawer(activity_main_sideMenu_Linear);

                // Opens the product list for the tapped category, then checks the event period
                // from sDate and eDate: -1 shows the ended message, 1 shows the dates, and any
                // other value shows nothing.
                category2DepthItemClicked(PreferUtil.getPreferences(getThisContext(), "PREF_PRODUCT"), intent.getStringExtra("pIdx"), intent.getStringExtra("title"));

                int res = TimeUtils.checkRangeDate(intent.getStringExtra("sDate"), intent.getStringExtra("eDate"));

                if (res == -1) {
                    PopupDialog.showAlert(getThisContext(), "", getString(R.string.dialog_msg_event_ended), null);

                } else if (res == 1) {
                    String msg = "";
                    // The first ten characters of each date are compared, so a start and end on
                    // the same day get the single-date message and others the range message; both
                    // extras must be at least ten characters long.
                    if (intent.getStringExtra("sDate").substring(0, 10).equals(intent.getStringExtra("eDate").substring(0, 10))) {
                        msg = String.format(getString(R.string.dialog_msg_event_date_1), TimeUtils.changeDateFormat(intent.getStringExtra("sDate")));

                    } else {
                        msg = String.format(getString(R.string.dialog_msg_event_date_2), TimeUtils.changeDateFormat(intent.getStringExtra("sDate")), TimeUtils.changeDateFormat(intent.getStringExtra("eDate")));
                    }

                    PopupDialog.showAlert(getThisContext(), "", msg, null);
                }
            } else if ("MENU_CATEGORY_CLICK".equals(action)) {

                mainContainer.closeDrawer(activity_main_sideMenu_Linear);
                // Older drawer menu taps go through the non-event path by passing type "20".
                category1DepthItemClicked(intent.getStringExtra("title"), "20", intent.getStringExtra("pIdx"));

            } else if ("MENU_CATEGORY_CLICK_NEW".equals(action)) {

                mainContainer.closeDrawer(activity_main_sideMenu_Linear);

                // 여기 서브카테고리로 보내줘야함
                sideCategory1DepthItemClicked(intent.getStringExtra("title"), intent.getStringExtra("pIdx"));

            } else if ("PUSH_REFRESH".equals(action)) {
                // 앱이 떠 있을 때 받은 push 는 메시지함의 팝업으로 보여준다.
                PushData pushData = SqlDbMgr.getInstance(context).selectPushDataIdx(intent.getStringExtra("idx"));
                ((PushListFragment) mMainPageadapter.getItem(mMainPageadapter.getCount() - 1)).showPushPopup(pushData);
            }
        }
    };

    private DrawerLayout.DrawerListener drawerListener = new DrawerLayout.DrawerListener() {

        @Override
        public void onDrawerSlide(View drawerView, float slideOffset) {

        }

        @Override
        public void onDrawerStateChanged(int newState) {

        }

        @Override
        public void onDrawerOpened(View drawerView) {

        }

        @Override
        public void onDrawerClosed(View drawerView) {

        }
    };

    /**
     * With a full image URL the bitmap is fetched asynchronously and the popup is shown at once
     * without waiting; the big-picture notification is posted only if the download yields a bitmap
     * and PREF_PUSH_ON is set, while without a URL the popup and, if enabled, a plain notification
     * come right away.
     */
    private static void downloadImg(final Context context, final PushData push) {
        if (Common.isNotNullString(push.getFull_image_url())) {
            new AQuery(context).ajax(push.getFull_image_url(), Bitmap.class, new AjaxCallback<Bitmap>() {

                @Override
                public void callback(String url, Bitmap object, AjaxStatus status) {
                    super.callback(url, object, status);

                    if (object != null) {

                        if (PreferUtil.getPreferencesBoolean(context, "PREF_PUSH_ON")) {
                            // A wake lock is taken around posting the notification and released 10
                            // seconds later by a posted runnable.
                            WakeLocker.acquire(context);

                            new Handler().postDelayed(new Runnable() {

                                @Override
                                public void run() {
                                    WakeLocker.release();
                                }
                            }, 10 * 1000);

                            sendNotification(context, object, push.getMessage(), push.getIdx(), push);
                        }
                    }
                }
            });

            LogUtil.e("팝업 보여주고..");

            showPopup(context, push);

        } else {
            LogUtil.e("팝업 보여주고 노티비 생성하고.");

            showPopup(context, push);

            if (PreferUtil.getPreferencesBoolean(context, "PREF_PUSH_ON")) {
                sendNotification(context, push.getMessage(), push.getIdx(), push);
            }
        }
    }

    /**
     * Builds a big-picture notification whose tap opens IntroActivity with the push category as
     * the category extra, the same extra onIntent reads.
     */
    private static void sendNotification(Context ctx, Bitmap bitmap, String message, String idx, PushData push) {
        LogUtil.e("sendNotification   :" + idx + " __11    push :" + push );

        NotificationManager notificationManager = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);

        String tickerTimeStamp = String.valueOf(System.currentTimeMillis());
        Intent intent = new Intent(ctx, IntroActivity.class);
        intent.putExtra("category", push.getCategory());
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        LogUtil.d("인트로 액티비티로 보냄...");

        // The request code is the six digits at positions 6 to 11 of the current millisecond time,
        // for example 1234567890123 gives 789012, so notifications posted at different times get
        // distinct PendingIntents and FLAG_UPDATE_CURRENT does not overwrite an earlier one's
        // category extra.
        PendingIntent pendingIntent = PendingIntent.getActivity(ctx, Integer.parseInt(tickerTimeStamp.substring(6, tickerTimeStamp.length() - 1)), intent, PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.BigPictureStyle bigPictureStyle = new NotificationCompat.BigPictureStyle().setBigContentTitle(PreferUtil.getPreferences(ctx, "PREF_APP_NAME")).setSummaryText(message).bigPicture(bitmap);

        RemoteViews remoteViews = new RemoteViews(ctx.getPackageName(), R.layout.remote_noti);
        remoteViews.setTextViewText(R.id.tvMsg, message);

        Bitmap largeIcon = BitmapFactory.decodeResource(ctx.getResources(), R.mipmap.ic_launcher);

        // From Android 8 the channel must exist before notifying, and the builder uses the same
        // channel id that createChannel registers.
        createChannel(notificationManager);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(ctx, "샘플스토어")
                .setSmallIcon(R.drawable.notify_icon).setLargeIcon(largeIcon)
                .setContentTitle(PreferUtil.getPreferences(ctx, "PREF_APP_NAME"))
                .setContentText(message)
                .setTicker(message)
                .setAutoCancel(true)
                .setDefaults(Notification.DEFAULT_VIBRATE)
                .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                .setContentIntent(pendingIntent)
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setStyle(bigPictureStyle);

        Notification notification = builder.build();
        // Looks up the platform's text and right_icon view ids by name and recolours or hides them
        // when the built notification carries these views; the null checks cover builds that leave
        // the views unset.
        if (notification.contentView != null) {
            notification.contentView.setTextColor(Resources.getSystem().getIdentifier("text", "id", "android"), Color.RED);
            notification.contentView.setViewVisibility(Resources.getSystem().getIdentifier("right_icon", "id", "android"), View.GONE);
        }
        if (notification.bigContentView != null) {
            notification.bigContentView.setTextColor(Resources.getSystem().getIdentifier("text", "id", "android"), Color.RED);
            notification.bigContentView.setViewVisibility(Resources.getSystem().getIdentifier("right_icon", "id", "android"), View.GONE);
        }

        // The push idx, parsed as an int, is the notification id, so there is one notification per
        // push and a repost with the same idx replaces it; a non-numeric idx makes parseInt throw.
        notificationManager.notify(Integer.parseInt(push.getIdx()), notification);
    }

    /**
     * Text-only variant used when the push has no image; same tap intent, channel and id rules,
     * without the big-picture style.
     */
    private static void sendNotification(Context ctx, String message, String idx, PushData push) {
        LogUtil.e("sendNotification  :" + idx+ " __22   push :" + push );

        NotificationManager notificationManager = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);

        String tickerTimeStamp = String.valueOf(System.currentTimeMillis());
        Intent intent = new Intent(ctx, IntroActivity.class);
        intent.putExtra("category", push.getCategory());
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        PendingIntent pendingIntent = PendingIntent.getActivity(ctx, Integer.parseInt(tickerTimeStamp.substring(6, tickerTimeStamp.length() - 1)), intent, PendingIntent.FLAG_UPDATE_CURRENT);

        RemoteViews remoteViews = new RemoteViews(ctx.getPackageName(), R.layout.remote_noti);
        remoteViews.setTextViewText(R.id.tvMsg, message);

        Bitmap largeIcon = BitmapFactory.decodeResource(ctx.getResources(), R.mipmap.ic_launcher);
        createChannel(notificationManager);
        Notification notification = new NotificationCompat.Builder(ctx, "샘플스토어").setSmallIcon(R.drawable.notify_icon).setLargeIcon(largeIcon).setContentTitle(PreferUtil.getPreferences(ctx, "PREF_APP_NAME")).setContentText(message).setTicker(message).setAutoCancel(true).setDefaults(Notification.DEFAULT_VIBRATE).setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)).setContentIntent(pendingIntent).setPriority(NotificationCompat.PRIORITY_MAX).build();

        if (notification.contentView != null) {
            notification.contentView.setTextColor(Resources.getSystem().getIdentifier("text", "id", "android"), Color.RED);
            notification.contentView.setViewVisibility(Resources.getSystem().getIdentifier("right_icon", "id", "android"), View.GONE);
        }

        notificationManager.notify(Integer.parseInt(push.getIdx()), notification);
    }

    private static void createChannel(NotificationManager notificationManager) {
        // Channels exist only from Android 8; creating a channel whose id already exists keeps the
        // settings the user changed, so calling this before every notification does not reset
        // them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            String CHANNEL_ID = "샘플스토어";// The id of the channel.
            CharSequence name = "샘플스토어";// The user-visible name of the channel.
            int importance = NotificationManager.IMPORTANCE_HIGH;

            NotificationChannel mChannel = new NotificationChannel(CHANNEL_ID, name, importance);

            // Configure the notification channel.
            mChannel.setDescription("샘플스토어 푸쉬");
            mChannel.enableLights(true);
            // Sets the notification light color for notifications posted to this
            // channel, if the device supports this feature.
            mChannel.setLightColor(Color.RED);
            mChannel.enableVibration(true);
            // Alternates off and on durations in milliseconds, starting with a 100 ms wait before
            // the first vibration.
            mChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});

            // Private visibility hides the message content on a secure lock screen.
            mChannel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);

            notificationManager.createNotificationChannel(mChannel);
        }
    }

    @SuppressWarnings("deprecation")
    private static void showPopup(Context context, PushData push) {

        // Counts as foreground when a running process of this package reports foreground
        // importance; in the background a popup activity is started in a new task, and in the
        // foreground PUSH_REFRESH is broadcast so a resumed MainActivity shows the popup on its
        // message tab.
        ActivityManager am = (ActivityManager) context.getSystemService(ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> procInfos = am.getRunningAppProcesses();
        boolean isForeground = false;

        for (ActivityManager.RunningAppProcessInfo info : procInfos) {
            if (info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND && info.processName.equals(context.getPackageName())) {
                isForeground = true;
                break;
            }
        }

        if (!isForeground) {
            Intent intent = new Intent(context, PushPopupActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("idx", push.getIdx());
            LogUtil.d("PushPopupActivity 넘김");
            context.startActivity(intent);
        } else {
            Intent intent = new Intent("PUSH_REFRESH");
            intent.putExtra("idx", push.getIdx());
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        }

        // **뱃지 삽입
        ArrayList<PushData> pushData = SqlDbMgr.getInstance(context).selectPushDatas();
        // The badge counts stored pushes whose date is later than PREF_LAST_PLAY, which defaults
        // to 0 so every push counts until it is set; each stored date must parse as a long.
        long lastTime = PreferUtil.getPreferenceslong(context, "PREF_LAST_PLAY", 0l);
        int count = 0;

        for (PushData item : pushData) {
            if (Long.valueOf(item.getDate()) > lastTime) {
                count++;
            }
        }

        // Sent as a global broadcast with badge extras naming this package and its IntroActivity;
        // launchers that do not listen for this action ignore it.
        Intent intent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
        intent.putExtra("badge_count_package_name", context.getPackageName());
        intent.putExtra("badge_count_class_name", context.getPackageName() + ".activity.IntroActivity");
        intent.putExtra("badge_count", count);
        context.sendBroadcast(intent);
    }
}
