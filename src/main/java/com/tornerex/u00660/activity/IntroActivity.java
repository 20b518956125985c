/*
 * Runs the app's startup screen: it clears the launcher badge, records the launch time, makes sure
 * phone-state and storage permissions are granted, checks for a phone number and Google Play
 * services, then after a one-second delay fetches the app configuration from the server.
 * onReceived handles every NetworkMgr_New request started here; it branches on the TR_ID to store
 * configuration in preferences, offer an update, run the terms-agreement flow, and run the
 * referrer check and registration before startMain hands off to MainActivity. Terms links arrive
 * as local broadcasts while the activity is resumed, and their text is fetched with AQuery and
 * shown in an alert. Most failure paths show an alert whose close finishes the activity.
 */
package com.tornerex.u00660.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.gson.Gson;
import com.tornerex.u00660.R;
import com.tornerex.u00660.common.Common;
import com.tornerex.u00660.dto2.failintro.ResponseFailIntro;
import com.tornerex.u00660.dto2.introactivity.ResponseIntroActivity;
import com.tornerex.u00660.dto2.introactivity.ResponseIntroActivityResponseDataConfigBoard;
import com.tornerex.u00660.dto2.introactivity.ResponseIntroActivityResponseDataConfigEffect;
import com.tornerex.u00660.dto2.introactivity.ResponseIntroActivityResponseDataConfigOrder;
import com.tornerex.u00660.dto2.introactivity.ResponseIntroActivityResponseDataConfigService;
import com.tornerex.u00660.dto2.introactivity.ResponseIntroActivityResponseDataProfile;
import com.tornerex.u00660.dto2.introactivity.ResponseIntroRecommend;
import com.tornerex.u00660.fcm.RegistrationIntentService;
import com.tornerex.u00660.listener.OnTermsResult;
import com.tornerex.u00660.network.NetworkBridge;
import com.tornerex.u00660.network.NetworkMgr_New;
import com.tornerex.u00660.network.TR_ID;
import com.tornerex.u00660.popup.PopupDialog;
import com.tornerex.u00660.popup.PopupTerms;
import com.tornerex.u00660.utils.LogUtil;
import com.tornerex.u00660.utils.PreferUtil;
import com.tornerex.u00660.utils.SystemUtil;
import com.tornerex.u00660.utils.TimeUtils;
import com.tornerex.u00660.utils.ToastUtil;
import com.tornerex.u00660.utils.Utils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements NetworkBridge so that this activity receives, in onReceived, the results of the
 * config, marketing, referrer-check and referrer-registration requests it starts.
 */
public class IntroActivity extends BaseActivity implements NetworkBridge {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intro);

        // mAQuery is used later by the terms broadcast receiver, so it must be set before onResume
        // registers that receiver.
        mAQuery = new AQuery(this);

        badgeClear();

        // Stores the current time in milliseconds as the last-play timestamp on every launch,
        // before any permission or network step can end the activity.
        PreferUtil.setPreferenceslong(this, "PREF_LAST_PLAY", System.currentTimeMillis());

        LogUtil.d("마시멜로 이하");
        // Starts the app only when neither READ_PHONE_STATE nor WRITE_EXTERNAL_STORAGE is denied.
        // If either is denied, the explanation dialog is shown instead, and its button requests
        // both permissions, so startApp then runs from onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_DENIED
                && ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_DENIED) {

            startApp();

        } else {

            LogUtil.w(" 퍼미션 권한 설정 안내 다이얼로그");

            LogUtil.w("무조건 체크를 하는데....");

            showPopupPermission(this);

        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        // Request code 1 matches the one passed in showPopupPermission; any other code falls
        // through to the superclass only.
        switch (requestCode) {
            case 1:
                boolean isCancle = false;

                // Each denied entry shows an alert that finishes the activity when closed and
                // blocks startApp. If grantResults is empty, isCancle stays false and startApp
                // runs.
                for (int result : grantResults) {
                    if (result == PackageManager.PERMISSION_DENIED) {
                        PopupDialog.showAlert(this,
                                getString(R.string.error_title_permission),
                                getString(R.string.error_msg_permission_app_finish),
                                new PopupDialog.OnPopupCloseListener() {
                                    @Override
                                    public void OnClose(int result) {
                                        finish();
                                    }
                                });
                        isCancle = true;
                    }
                }
                if (!isCancle) {
                    startApp();
                }
                break;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Sends the badge-count broadcast with a count of 0 for this package, so a launcher that
     * listens for this action clears the app icon badge. The class name is built by appending the
     * intro activity's path to the package name.
     */
    private void badgeClear() {
        Intent intent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
        intent.putExtra("badge_count_package_name", getPackageName());
        intent.putExtra("badge_count_class_name", getPackageName() + ".activity.IntroActivity");
        intent.putExtra("badge_count", 0);
        sendBroadcast(intent);
    }

    /**
     * Continues startup only when the device has a phone number and Google Play services are
     * available. The phone check stores the number, gcmRegist starts the registration service, and
     * the config request follows after 1000 ms. If either check fails, no config request is sent
     * and the activity stays on the dialog or toast shown by that check.
     */
    private void startApp() {

        LogUtil.d("유심체크함");
        if (!checkNonUSIMPhone()) {

            if (gcmRegist()) {
                LogUtil.e(" GCM 서비스 날림..");
                // The Handler is created on the UI thread, so requestGetAppData runs there one
                // second after the registration service was started.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        requestGetAppData();
                    }
                }, 1000);
            }
        }

    }

    @Override
    protected void onResume() {
        super.onResume();

        // The terms popup reports taps on its three documents as local broadcasts with these
        // actions. Registering here and unregistering in onPause means they are handled only while
        // this activity is in the foreground.
        IntentFilter filter = new IntentFilter();
        filter.addAction("TERMS1");
        filter.addAction("TERMS2");
        filter.addAction("TERMS3");
        LocalBroadcastManager.getInstance(this).registerReceiver(broadcastReceiver, filter);
    }

    @Override
    protected void onPause() {

        // Unregistering before super.onPause pairs with the registration in onResume; a local
        // broadcast sent while the activity is paused reaches no receiver here.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(broadcastReceiver);
        super.onPause();
    }

    /**
     * Returns true when SystemUtil reports the phone number as "undefined", after showing an alert
     * that finishes the activity when closed. Otherwise it saves the number under PREF_PHONE and
     * returns false, so callers continue only on false.
     */
    private boolean checkNonUSIMPhone() {

        if (SystemUtil.getPhoneNumber(this).equals("undefined")) {
            PopupDialog.showAlert(this, "", getString(R.string.error_msg_usim_app_finish),
                    new PopupDialog.OnPopupCloseListener() {
                        @Override
                        public void OnClose(int result) {
                            finish();
                        }
                    });
            return true;
        }

        PreferUtil.setPreferences(this, "PREF_PHONE", SystemUtil.getPhoneNumber(this));

        return false;
    }

    /**
     * Starts RegistrationIntentService only if Play services pass the check; the boolean tells
     * startApp whether to go on to the config request.
     */
    private boolean gcmRegist() {
        if (checkPlayServices()) {
            Intent intent = new Intent(this, RegistrationIntentService.class);
            startService(intent);
            return true;
        } else return false;
    }

    /**
     * For a user-recoverable problem, shows the Play services error dialog with request code 9000;
     * for any other non-success code, logs and shows a short toast. Both cases return false.
     */
    private boolean checkPlayServices() {
        int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
        if (resultCode != ConnectionResult.SUCCESS) {
            if (GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
                GooglePlayServicesUtil.getErrorDialog(resultCode, this,
                        9000).show();
            } else {
                LogUtil.i("|This device is not supported.|");
                ToastUtil.shortToast(this, "This device gcm is not supported.");
            }
            return false;
        }
        return true;
    }

    /**
     * Shared AQuery callback for the three terms requests. It tells them apart by the exact
     * request URL, so these strings must match the ones in broadcastReceiver character for
     * character.
     */
    private AjaxCallback<JSONObject> callback = new AjaxCallback<JSONObject>() {

        @Override
        public void callback(String url, JSONObject json, AjaxStatus status) {
            super.callback(url, json, status);

            // 통신 실패면 json 이 없다.
            if (json == null) {
                return;
            }
            // A response without a "description" field throws JSONException, which is only
            // printed, so no popup appears.
            try {
                switch (url) {
                    case "http://shop-server.example/terms":
                        showTermsContent(json.getString("description"));
                        break;
                    case "http://shop-server.example/information_collection":
                        showPrivacyContent(json.getString("description"));
                        break;
                    case "http://shop-server.example/information_provide":
                        showProvideContent(json.getString("description"));
                        break;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Maps each terms action to its URL and starts an asynchronous AQuery request; the reply
     * reaches callback, which picks the matching popup. Any other action is ignored.
     */
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("TERMS1".equals(intent.getAction())) {
                mAQuery.ajax("http://shop-server.example/terms", JSONObject.class, callback);
            } else if ("TERMS2".equals(intent.getAction())) {
                mAQuery.ajax("http://shop-server.example/information_collection", JSONObject.class, callback);
            } else if ("TERMS3".equals(intent.getAction())) {
                mAQuery.ajax("http://shop-server.example/information_provide", JSONObject.class, callback);
            }
        }
    };

    /**
     * These three show methods open a plain alert with a null close listener, so closing it
     * triggers nothing further here.
     */
    private void showTermsContent(String content) {
        PopupDialog.showAlert(this, getString(R.string.dialog_title_terms), content, null);
    }

    private void showPrivacyContent(String content) {
        PopupDialog.showAlert(this, getString(R.string.dialog_title_privacy), content, null);
    }

    private void showProvideContent(String content) {
        PopupDialog.showAlert(this, getString(R.string.dialog_title_provide), content, null);
    }

    /**
     * Hands off to MainActivity, copying the push and banner extras from the launching intent so
     * that a notification or banner tap can be followed there. Booleans default to false, and
     * missing strings pass on as null. CLEAR_TOP with SINGLE_TOP reuses an existing MainActivity
     * in the task, clearing the activities above it, and finish removes the intro from the back
     * stack.
     */
    private void startMain() {
        Intent mainIntent = new Intent(this, MainActivity.class);
        mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        mainIntent.putExtra("fromPush", getIntent().getBooleanExtra("fromPush", false));
        mainIntent.putExtra("fromBanner", getIntent().getBooleanExtra("fromBanner", false));
        mainIntent.putExtra("idx", getIntent().getStringExtra("idx"));
        mainIntent.putExtra("bannerdata", getIntent().getSerializableExtra("bannerdata"));
        mainIntent.putExtra("category", getIntent().getStringExtra("category"));

        LogUtil.v("메인 액티비티 넘김..");

        startActivity(mainIntent);
        finish();
    }

    // 업데이트 알림
    private void showUpdatePopup() {
        String btnX = getString(R.string.button_cancel);

        // The update button is the OK choice and the cancel string is the other button. The
        // listener opens the store page for this package on OK and finishes the activity after
        // either choice, so startup never continues once this popup is shown.
        PopupDialog.showConfirm(this,
                getString(R.string.dialog_title_update),
                getString(R.string.dialog_msg_update),
                new PopupDialog.OnPopupCloseListener() {
                    @Override
                    public void OnClose(int result) {
                        if (result == PopupDialog.BUTTON_OK) {
                            Intent marketIntent = new Intent(Intent.ACTION_VIEW);
                            marketIntent.setData(Uri.parse("market://details?id=" + getPackageName()));
                            startActivity(marketIntent);
                        }

                        finish();
                    }
                }, getString(R.string.button_update), btnX);

    }

    // 새로운 이용약관
    private void showTerms() {
        // Shows all terms at once and reports the outcome to onTermsResult, which calls showTerms
        // again when the user backs out of the not-agree confirm.
        PopupTerms.showAllTerms(this, onTermsResult);
    }

    /**
     * Sends agree=Y as the marketing agreement. Its reply reaches onReceived, but no branch there
     * matches this TR_ID on success or on failure, so the result has no effect here.
     */
    private void requestMarketingFlag() {
        HashMap<String, Object> params = new HashMap<String, Object>();

        params.put("agree", "Y");
        LogUtil.w("API_NEW_CODE_AD_AGREEMENT_ADD_ACCOUNT");
        new NetworkMgr_New(getThisContext(), TR_ID.API_NEW_CODE_AD_AGREEMENT_ADD_ACCOUNT, params, this, false);
    }

    /**
     * Receives the all-terms outcome. Agreement sends the marketing flag, marks the new terms as
     * accepted, and shows a confirmation that includes the current time. Only when that alert
     * closes are push and privacy set and the referrer check started, so the next launch takes the
     * returning-user path in onReceived.
     */
    private OnTermsResult onTermsResult = new OnTermsResult() {
        @Override
        public void onResult(boolean isAgreed) {
            if (isAgreed) {
                requestMarketingFlag();

                PreferUtil.setPreferencesBoolean(getThisContext(), "PREF_NEW_TERMS_FLAG", true);
                PopupDialog.showAlert(getThisContext(),
                        getString(R.string.dialog_title_marketing),
                        String.format(getString(R.string.dialog_msg_marketting_result),
                                TimeUtils.getLogTime(System.currentTimeMillis(),
                                        Common.isKorean(getThisActivity()) ? 4 : 3)),
                        new PopupDialog.OnPopupCloseListener() {
                            @Override
                            public void OnClose(int result) {

                                PreferUtil.setPreferencesBoolean(getThisContext(), "PREF_PUSH_ON", true);

                                PreferUtil.setPreferencesBoolean(getThisContext(), "PREF_PRIVACY", true);

                                LogUtil.w(" 최초 실행하면 전체 동의 하고 여기로 온다...");

                                LogUtil.e("추천인  입력 들어가야함.." + PreferUtil.getPreferencesBoolean(getThisContext(), "PREF_RECOMMEND"));

                                requestRecommendCheck();

                            }
                        });
            } else {
                // Declining asks for confirmation. The cancel button reopens the terms, and any
                // other close finishes the activity; onCanceled below runs the same dialog.
                PopupDialog.showConfirm(getThisContext(),
                        getString(R.string.dialog_title_not_agree),
                        getString(R.string.dialog_msg_not_agree),
                        new PopupDialog.OnPopupCloseListener() {
                            @Override
                            public void OnClose(int result) {
                                if (result == PopupDialog.BUTTON_CANCEL) {
                                    showTerms();
                                } else {
                                    finish();
                                }
                            }
                        });
            }
        }

        @Override
        public void onCanceled() {
            PopupDialog.showConfirm(getThisContext(),
                    getString(R.string.dialog_title_not_agree),
                    getString(R.string.dialog_msg_not_agree),
                    new PopupDialog.OnPopupCloseListener() {
                        @Override
                        public void OnClose(int result) {
                            if (result == PopupDialog.BUTTON_CANCEL) {
                                showTerms();
                            } else {
                                finish();
                            }
                        }
                    });
        }
    };

    /**
     * Requests the app configuration with no parameters; the reply is handled by the first success
     * branch of onReceived.
     */
    private void requestGetAppData() {

        HashMap<String, Object> params = new HashMap<String, Object>();

        LogUtil.w("API_NEW_CODE_INFORMATION_SET_DATA_INVEN");
        new NetworkMgr_New(getThisContext(), TR_ID.API_NEW_CODE_INFORMATION_SET_DATA_INVEN, params, this);
    }

    /**
     * Dispatches every network reply by TR_ID and success flag. On success, config replies drive
     * the main startup, a referrer registration answered with code "00" marks the referrer done
     * and opens main, and a referrer-check reply opens the referrer entry dialog. On failure,
     * config, registration, or a check with no body show an alert that finishes the activity, and
     * a check failing with code "02" is treated as a referrer already recorded.
     */
    @Override
    public void onReceived(boolean isSuccess, TR_ID trId, JSONObject json) {
        if (isSuccess) {
            LogUtil.e(trId + "  :  " + json);

            if (trId == TR_ID.API_NEW_CODE_INFORMATION_SET_DATA_INVEN) {

                // Gson maps the JSON into the DTO tree. The getter chains below need response,
                // data, config, link, board, order, service and profile objects to be present; a
                // missing one throws NullPointerException.
                ResponseIntroActivity responseIntroActivity = new Gson().fromJson(json.toString(), ResponseIntroActivity.class);

                String appVersion = responseIntroActivity.getResponse().getData().getConfig().getLink().getAndroid_version();

                if (appVersion != null) {
                    try {
                        // When the server version is non-empty and Utils.versionCheck(server
                        // version, installed version) returns -1, the update popup is shown and
                        // the rest of the method is skipped. The comparison of the two distinct
                        // literals is always true, so it does not change the result. An exception
                        // from the check is printed, and startup continues as if no update were
                        // needed.
                        if (!appVersion.equals("") && !"660".equals("819") && Utils.versionCheck(appVersion, Utils.getAppVersion(this)) == -1) {
                            showUpdatePopup();
                            return;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                String moblieWeb = responseIntroActivity.getResponse().getData().getConfig().getLink().getMobileWeb();
                String cCenter = responseIntroActivity.getResponse().getData().getConfig().getCustomer_center();

                ResponseIntroActivityResponseDataConfigBoard responseIntroActivityResponseDataConfigBoard = responseIntroActivity.getResponse().getData().getConfig().getBoard();
                ResponseIntroActivityResponseDataConfigOrder responseIntroActivityResponseDataConfigOrder = responseIntroActivity.getResponse().getData().getConfig().getOrder();
                ResponseIntroActivityResponseDataConfigService responseIntroActivityResponseDataConfigService = responseIntroActivity.getResponse().getData().getConfig().getService();
                ResponseIntroActivityResponseDataConfigEffect responseIntroActivityResponseDataConfigEffect = responseIntroActivity.getResponse().getData().getConfig().getEffect();
                ResponseIntroActivityResponseDataProfile responseIntroActivityResponseDataProfile = responseIntroActivity.getResponse().getData().getProfile();

                // Caches the configuration in preferences for other screens. The logo preference
                // stores a full address, built by prefixing the profile photo name with the
                // server's profile attachment path.
                PreferUtil.setPreferences(this, "PREF_TRACKER_ID", responseIntroActivityResponseDataConfigService.getGa_id());
                PreferUtil.setPreferences(this, "PREF_APP_NAME", responseIntroActivityResponseDataProfile.getName());
                PreferUtil.setPreferences(this, "PREF_APP_LOGO", "http://shop-server.example/attach_file/profile/" + responseIntroActivityResponseDataProfile.getPhoto());
                PreferUtil.setPreferences(this, "PREF_NEWS", responseIntroActivityResponseDataConfigBoard.getNews());
                PreferUtil.setPreferences(this, "PREF_PRODUCT", responseIntroActivityResponseDataConfigBoard.getProduct());
                PreferUtil.setPreferences(this, "PREF_NOTICE_IDX", responseIntroActivityResponseDataConfigBoard.getNotice());

                PreferUtil.setPreferences(this, "PREF_CUSTOMER_CENTER", cCenter);
                PreferUtil.setPreferences(this, "PREF_MOBILE_WEB", moblieWeb);
                PreferUtil.setPreferences(this, "PREF_ORDER_MIN_PAY", responseIntroActivityResponseDataConfigOrder.getMinium_pay());
                PreferUtil.setPreferences(this, "PREF_ORDER_FREE_PAY", responseIntroActivityResponseDataConfigOrder.getFree_delivery());
                PreferUtil.setPreferences(this, "PREF_ORDER_POST_PAY", responseIntroActivityResponseDataConfigOrder.getDelivery_pay());
                PreferUtil.setPreferences(this, "PREF_ORDER_START_TIME", responseIntroActivityResponseDataConfigOrder.getStart_time());
                PreferUtil.setPreferences(this, "PREF_ORDER_END_TIME", responseIntroActivityResponseDataConfigOrder.getEnd_time());
                PreferUtil.setPreferences(this, "PREF_ORDER_AREA", responseIntroActivityResponseDataConfigOrder.getDeveliver_area());
                PreferUtil.setPreferences(this, "PREF_ORDER_NOTICE", responseIntroActivityResponseDataConfigOrder.getDeveliver_notice());

                // Barcode type is stored as an int, so a non-numeric value throws
                // NumberFormatException, which is not caught here. Service flags become booleans
                // by exact string match: "AUTO" for customer approval and "Y" for cart, quick
                // order, push banner and coupon. Any other value, including lower case, stores
                // false, and a null value throws.
                PreferUtil.setPreferencesInt(this, "PREF_BARCODE_TYPE", Integer.parseInt(responseIntroActivityResponseDataConfigService.getBarcode_type()));
                PreferUtil.setPreferencesBoolean(this, "PREF_APPROVE_CUSTOMER",
                        responseIntroActivityResponseDataConfigService.getApprove_customer().equals("AUTO"));
                PreferUtil.setPreferencesBoolean(this, "PREF_USE_CART",
                        responseIntroActivityResponseDataConfigService.getUse_cartOrder().equals("Y"));
                PreferUtil.setPreferencesBoolean(this, "PREF_USE_QUICK",
                        responseIntroActivityResponseDataConfigService.getUse_quickOrder().equals("Y"));
                PreferUtil.setPreferencesBoolean(this, "PREF_USE_PUSH_BANNER",
                        responseIntroActivityResponseDataConfigService.getPush_banner().equals("Y"));
                PreferUtil.setPreferencesBoolean(this, "PREF_USE_COUPON",
                        responseIntroActivityResponseDataConfigService.getUse_coupon().equals("Y"));
                PreferUtil.setPreferencesBoolean(this, "PREF_EFFECT_USE",
                        responseIntroActivityResponseDataConfigEffect.getUse() == 1); //int to boolean
                PreferUtil.setPreferences(this, "PREF_EFFECT_FILE", responseIntroActivityResponseDataConfigEffect.getEffect_file());

                // PREF_PRIVACY is set only after the first full terms agreement closes its
                // confirmation, so while it is false each launch goes through the terms flow
                // instead of to main.
                if (!PreferUtil.getPreferencesBoolean(this, "PREF_PRIVACY")) {


                    LogUtil.e("최초실행 개인정보 및 마케팅 동의 화면 ");
                    showTerms();

                } else {

                    // A returning user without PREF_NEW_TERMS_FLAG gets it set and the marketing
                    // agreement sent once, without seeing the terms again.
                    if (!PreferUtil.getPreferencesBoolean(this, "PREF_NEW_TERMS_FLAG")) {

                        PreferUtil.setPreferencesBoolean(this, "PREF_NEW_TERMS_FLAG", true);
                        requestMarketingFlag();
                    }
                    LogUtil.w("앱을 한번이라도 실행했다면 여기로 온다...");

                    // Once PREF_RECOMMEND is true, the referrer step is skipped on every later
                    // launch and main opens directly.
                    if (!PreferUtil.getPreferencesBoolean(getThisContext(), "PREF_RECOMMEND")) {
                        LogUtil.e("추천인  입력 들어가야함.." + PreferUtil.getPreferencesBoolean(getThisContext(), "PREF_RECOMMEND"));
                        requestRecommendCheck();
                    } else {
                        LogUtil.e("추천인  되어 있다.." + PreferUtil.getPreferencesBoolean(getThisContext(), "PREF_RECOMMEND"));
                        startMain();
                    }

                }
            } else if (trId == TR_ID.API_NEW_CODE_RECOMMNEDER_ADD_ACCOUNT) {
                LogUtil.e(json.toString());

                ResponseIntroRecommend responseIntroRecommend = new Gson().fromJson(json.toString(), ResponseIntroRecommend.class);

                LogUtil.d(responseIntroRecommend.getResponse().getError().getCode());
                LogUtil.d(responseIntroRecommend.getResponse().getError().getMsg());

                // Only code "00" advances. Any other code in a successful reply leaves the
                // activity on the intro screen with nothing further shown.
                if (responseIntroRecommend.getResponse().getError().getCode().equals("00")) {
                    PreferUtil.setPreferencesBoolean(this, "PREF_RECOMMEND", true);

                    startMain();
                }


            } else if (trId == TR_ID.API_NEW_CODE_RECOMMEND_SEARCH_INVEN) {

                LogUtil.e(json.toString());

                LogUtil.e("추천인 체크...");

                LogUtil.e("추천인 없다.그럼 ");

                // A successful check reply opens the referrer entry dialog; its body is only
                // logged.
                showPopupRecommend(getThisContext());
            }

        } else {

            LogUtil.e("isSuccess     :" + isSuccess);
            LogUtil.e("trId  : " + trId);
            LogUtil.e("json  : " + json);

            // A check that has a body is left out here so that its error code can be read in the
            // branch below. A check with no body gets the same closing alert as the other two
            // requests.
            if (TR_ID.API_NEW_CODE_INFORMATION_SET_DATA_INVEN == trId || TR_ID.API_NEW_CODE_RECOMMNEDER_ADD_ACCOUNT == trId
                    || (TR_ID.API_NEW_CODE_RECOMMEND_SEARCH_INVEN == trId && json == null)) {

                LogUtil.e("FAIL object  :" + json);

                // Both values stay empty when there is no body, which sends the switch to its
                // default generic message.
                String appCode = "";
                String appError = "";

                // 통신 실패면 json 이 없다.
                if (json != null) {
                    ResponseFailIntro failResposne = new Gson().fromJson(json.toString(), ResponseFailIntro.class);

                    LogUtil.e("\nresponse : " + failResposne);

                    appCode = failResposne.getResponse().getError().getCode();
                    appError = failResposne.getResponse().getError().getMsg();
                }

                // Code "01" shows the server's own message, and any other code, including an empty
                // one, shows the generic network error text. Both alerts finish the activity when
                // closed.
                switch (appCode) {
                    default:
                        PopupDialog.showAlert(this,
                                getString(R.string.error__connect_network),
                                getString(R.string.error__connect_network_2),
                                new PopupDialog.OnPopupCloseListener() {
                                    @Override
                                    public void OnClose(int result) {
                                        finish();
                                    }
                                });


                        break;

                    case "01":
                        PopupDialog.showAlert(this,
                                getString(R.string.error__connect_network),
                                appError,
                                new PopupDialog.OnPopupCloseListener() {
                                    @Override
                                    public void OnClose(int result) {
                                        finish();
                                    }
                                });

                        break;
                }
            } else if (trId == TR_ID.API_NEW_CODE_RECOMMEND_SEARCH_INVEN) {

                // Only code "02" is acted on: it marks the referrer as recorded and opens main.
                // Other codes leave the intro screen as it is.
                ResponseIntroRecommend responseIntroRecommend = new Gson().fromJson(json.toString(), ResponseIntroRecommend.class);

                LogUtil.d(responseIntroRecommend.getResponse().getError().getCode());
                LogUtil.d(responseIntroRecommend.getResponse().getError().getMsg());

                if ("02".equals(responseIntroRecommend.getResponse().getError().getCode())) {

                    LogUtil.w("추천인 등록을 했으니 매인으로 넘어간다..");
                    PreferUtil.setPreferencesBoolean(this, "PREF_RECOMMEND", true);

                    startMain();

                }
            }


        }

    }

    /**
     * Builds the referrer entry dialog from dialog_recommend_2. Confirming with text sends that
     * text to requestRecommend. Confirming with an empty field, or pressing cancel, asks whether
     * to skip: cancel there reopens this dialog, and confirm registers with an empty referrer. The
     * registration reply then decides in onReceived whether main opens.
     */
    private void showPopupRecommend(Context context) {

        View view = LayoutInflater.from(context).inflate(R.layout.dialog_recommend_2, null);

        final EditText dialog_recommend_2_edittext = (EditText) view.findViewById(R.id.dialog_recommend_2_edittext);


        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(context, android.R.style.Theme_Holo_Light_Dialog));

        builder.setTitle("추천인 등록"); // 타이틀
        builder.setIcon(R.mipmap.ic_launcher); // 아이콘

        builder.setView(view);

        builder.setPositiveButton(R.string.button_confirm, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                LogUtil.e("추천인 등록 확인버튼");
                // length() counts the characters in the field, so whitespace-only input counts as
                // a referrer and is sent as typed.
                if (dialog_recommend_2_edittext != null && dialog_recommend_2_edittext.length() > 0) {
                    LogUtil.e("추천인 등록함..");
                    LogUtil.e("추천인 등록함 서버에 통신을 날려야한다....");
                    LogUtil.e("추천인 등록함 서버에 통신을 날려야한다...."+dialog_recommend_2_edittext.getText().toString());
                    requestRecommend(dialog_recommend_2_edittext.getText().toString());
                } else {
                    LogUtil.e("추천인 등록안함...");
                    PopupDialog.showConfirm(getThisContext(),
                            "추천인확인" ,
                            "추천인을 등록 안하시겠습니까?" ,new PopupDialog.OnPopupCloseListener() {
                                @Override
                                public void OnClose(int result) {
                                    if (result == PopupDialog.BUTTON_CANCEL) {
                                        LogUtil.e("다시 추천인 등록하러.");
                                        showPopupRecommend(getThisContext());
                                    } else {
                                        LogUtil.e("추천인 건너뛰기");

                                        // 추천인 없이 등록.
                                        requestRecommend("");

                                    }
                                }
                            });

                }
            }
        }); // 버튼 이벤트

        builder.setNegativeButton(R.string.button_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                LogUtil.e("추천인 등록안함... 취소버튼");
                PopupDialog.showConfirm(getThisContext(),
                        "추천인확인" ,
                        "추천인을 등록 안하시겠습니까?" ,new PopupDialog.OnPopupCloseListener() {
                            @Override
                            public void OnClose(int result) {
                                if (result == PopupDialog.BUTTON_CANCEL) {
                                    LogUtil.e("다시 추천인 등록하러.");
                                    showPopupRecommend(getThisContext());
                                } else {
                                    LogUtil.e("추천인 건너뛰기");

                                    // 추천인 없이 등록.
                                    requestRecommend("");

                                }
                            }
                        });
            }
        }); // 취소 이벤트

        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                LogUtil.e("추천인 등록안함.. 백버튼..취소..");
                PopupDialog.showConfirm(getThisContext(),
                        "추천인확인",
                        "추천인을 등록 안하시겠습니까",
                        new PopupDialog.OnPopupCloseListener() {
                            @Override
                            public void OnClose(int result) {
                                if (result == PopupDialog.BUTTON_CANCEL) {
                                    showPopupRecommend(getThisContext());
                                } else {
                                    LogUtil.e("추천인 건너뛰기");
                                }
                            }
                        });
            }
        }); // 취소 이벤트
        builder.create();
        builder.setCancelable(false);   // 뒤로가기 버튼 및 바깥 영역 터치시 다이얼로그 닫히지 않도록
        builder.show();
    }

    /**
     * Sends the referrer under the "friend" parameter. Skipping sends an empty string, and in both
     * cases the reply is handled as API_NEW_CODE_RECOMMNEDER_ADD_ACCOUNT in onReceived.
     */
    private void requestRecommend(String recommendator) {

        HashMap<String, Object> params = new HashMap<String, Object>();

        params.put("friend", recommendator);
        LogUtil.w("API_NEW_CODE_RECOMMNEDER_ADD_ACCOUNT");
        new NetworkMgr_New(getThisContext(), TR_ID.API_NEW_CODE_RECOMMNEDER_ADD_ACCOUNT, params, this, true);
    }

    /**
     * Asks the server for the referrer state with no parameters. The result, success or failure,
     * is handled in onReceived and decides between the entry dialog and main.
     */
    private void requestRecommendCheck() {

        HashMap<String, Object> params = new HashMap<String, Object>();

        LogUtil.w("API_NEW_CODE_RECOMMEND_SEARCH_INVEN");
        new NetworkMgr_New(getThisContext(), TR_ID.API_NEW_CODE_RECOMMEND_SEARCH_INVEN, params, this, true);
    }

    /**
     * Explains the permissions in a dialog that back and outside taps cannot close. Its only
     * button requests both permissions with request code 1, matching the case handled in
     * onRequestPermissionsResult.
     */
    private void showPopupPermission(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_permission, null);

        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(context, android.R.style.Theme_Holo_Light_Dialog));

        builder.setTitle("사용 권한 안내"); // 타이틀
        builder.setView(view);

        builder.setPositiveButton(R.string.button_confirm, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                LogUtil.e("퍼미션 안내 확인버튼");
                ActivityCompat.requestPermissions(IntroActivity.this,
                        new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        1);
            }
        }); // 버튼 이벤트

        builder.create();
        builder.setCancelable(false);   // 뒤로가기 버튼 및 바깥 영역 터치시 다이얼로그 닫히지 않도록
        builder.show();
    }

}
