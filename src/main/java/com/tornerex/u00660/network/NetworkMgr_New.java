/*
 * Builds and sends one HTTP request per instance to the app's server and passes the decrypted JSON
 * reply to a caller-supplied bridge. Each constructor stores the context, transaction id,
 * parameter map and one bridge, and may create a non-cancelable loading dialog. It then calls
 * setUrl, which picks the endpoint, adds per-transaction parameters and the HTTP type, and goes
 * through setParameter to sendGetRequest or sendPostRequest. The request therefore starts inside
 * the constructor, no further call is needed, and the caller's map is modified in place. When
 * AQuery finishes, ajaxCallback checks the status, decrypts and parses the body, reads the
 * server's error code and reports success or failure to whichever bridge was set.
 */
package com.tornerex.u00660.network;

import android.app.Dialog;
import android.content.Context;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.tornerex.u00660.R;
import com.tornerex.u00660.db.SqlDbMgr;
import com.tornerex.u00660.popup.PopupLoading;
import com.tornerex.u00660.utils.CryptoUtil;
import com.tornerex.u00660.utils.JsonUtil;
import com.tornerex.u00660.utils.LogUtil;
import com.tornerex.u00660.utils.PreferUtil;
import com.tornerex.u00660.utils.SystemUtil;
import com.tornerex.u00660.utils.ToastUtil;

import tornerex.com.keylibrary.NativeKey;

import java.net.HttpURLConnection;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/*Http 네트워트 통신을 위함 () */
public class NetworkMgr_New {
    /**
     * Set only inside setUrl; it stays null for transaction ids whose case assigns no type, and
     * then setParameter sends nothing.
     */
    private HTTP_TYPE mHttpType;
    private AQuery mAQuery;
    /**
     * Null when a progress constructor is given false; both send methods check it to choose
     * between a request with or without a dialog.
     */
    private Dialog mDialog;

    /**
     * Built by setUrl, then extended once by sendGetRequest with the query string; each instance
     * sends a single request, so the append happens once.
     */
    private String mUrl = "";
    private Context mContext;
    private TR_ID mTrId;
    /**
     * No constructor sets both bridges: the first four set mNetworkBridge and the last sets
     * mNetworkcoContextBridge, and the callback tests mNetworkBridge first.
     */
    private NetworkBridge mNetworkBridge;
    /**
     * The caller's own map, used directly: setUrl and setParameter add entries to it, and it
     * becomes the query string for GET or the form body for POST.
     */
    private HashMap<String, Object> mParamMap;
    private NetworkContextBridge mNetworkcoContextBridge;

    /**
     * Runs when AQuery completes the request; each path ends in at most one onReceived call, with
     * null data unless the body parsed as a JSON object.
     */
    private AjaxCallback<String> ajaxCallback = new AjaxCallback<String>() {

        @Override
        public void callback(String url, String object, AjaxStatus status) {
            super.callback(url, object, status);

            String gCode = "";
            LogUtil.v("");
            // The request details are logged before the response is inspected, whatever the
            // outcome.
            LogUtil.v("=========================보내는 데이터    :cdoe : " + mParamMap.get("code") + " , " + mTrId + "    ====================================");

            if (mNetworkBridge != null) {
                LogUtil.w("===<Request Class > :" + mNetworkBridge.getClass().getSimpleName());
            }

            if (mNetworkcoContextBridge != null) {
                LogUtil.w("===<Request Class > :" + mNetworkcoContextBridge.getClass().getSimpleName());
            }

            LogUtil.w("===<Request >    :" + mHttpType);
            LogUtil.w("===<Request Url>    :" + url);
            LogUtil.w("===<Request Params> :" + mParamMap.toString());
            LogUtil.v("===================================================================================");
            LogUtil.v("");



            // ResponseCode 값이 200(정상 Response) 일경우를 제외하고 에러로 처리.
            if (status.getCode() == HttpURLConnection.HTTP_OK) {
                JSONObject jsonObject;
                // Response 값이 NULL 일경우
                if (object == null) {
                    // A 200 reply with no body counts as failure; only the NetworkBridge path
                    // shows the network-error toast, while the context bridge is just told failure
                    // with null data.
                    LogUtil.e("<Request Result>" + "Response NULL");

                    if (mNetworkBridge != null) {
                        ToastUtil.shortToast(mContext, R.string.error_network);
                        LogUtil.d("22222222222222222222222222222222222222222");
                        mNetworkBridge.onReceived(false, mTrId, null);
                    } else if (mNetworkcoContextBridge != null) {
                        mNetworkcoContextBridge.onReceived(mContext, false, mTrId, null);
                    }

                }else{
                    // A body that does not decrypt to a JSON object throws JSONException; the
                    // catch reports failure and returns, so neither the code check nor the coupon
                    // step below runs.
                    try {

                        // 응답은 암호화되어 있으므로 복호화 후 파싱
                        jsonObject = new JSONObject(new NativeKey().decryptFromNative(object));

                    } catch (JSONException e) {
                        // 잘못된 JSON 객체가 반환된 경우
                        e.printStackTrace();
                        if (mNetworkBridge != null) {
                            LogUtil.d(mTrId +"  ,JSON 데이터가 없습니다. "+"333333333333333333333333333333333333333");
                            ToastUtil.shortToast(mContext, R.string.error_network);
                            mNetworkBridge.onReceived(false, mTrId, null);

                        } else if (mNetworkcoContextBridge != null) {
                            mNetworkcoContextBridge.onReceived(mContext, false, mTrId, null);
                        }
                        return;
                    }

                    // 서버 공통 규격의 에러 코드 추출
                    try {
                        // Reads response.error.code; if response or error is missing the exception
                        // is swallowed and gCode stays empty, which the checks below treat as a
                        // server error while still passing jsonObject.
                        gCode = JsonUtil.getJsonString(jsonObject.getJSONObject("response").getJSONObject("error"), "code");
                        LogUtil.d(JsonUtil.getJsonString(jsonObject.getJSONObject("response").getJSONObject("error"), "msg"));


                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // Example: a reply whose response.error.code is "00" leads to onReceived(true,
                    // trId, json); any other code, say "01", leads to onReceived(false, trId,
                    // json), so the caller can still read the server's message.
                    if(gCode.equals("00")){

                        if (mNetworkBridge != null) {
                            mNetworkBridge.onReceived(true, mTrId, jsonObject);
                        }else if(mNetworkcoContextBridge != null){
                            mNetworkcoContextBridge.onReceived(mContext, true, mTrId, jsonObject);
                        }

                    }else{
                        // 푸시 목록 요청의 코드 03 은 성공으로 처리
                        if(mTrId == TR_ID.GET_PUSH_LIST && gCode.equals("03")){
                            // Two separate ifs rather than else-if, but because no constructor
                            // sets both bridges only one of them is notified.
                            if (mNetworkBridge != null) {
                                mNetworkBridge.onReceived(true, mTrId, jsonObject);
                            }
                            if (mNetworkcoContextBridge != null) {
                                mNetworkcoContextBridge.onReceived(mContext, true, mTrId, jsonObject);
                            }
                        }else{
                            // 서버로부터 에러 응답 받음..
                            if (mNetworkBridge != null) {
                                // Server-side error codes pass the parsed reply and show no toast,
                                // unlike the transport and parse failures.
                                mNetworkBridge.onReceived(false, mTrId, jsonObject);
                            } else if (mNetworkcoContextBridge != null) {
                                mNetworkcoContextBridge.onReceived(mContext, false, mTrId, jsonObject);
                            }
                        }
                    }
                    // Runs after the bridge has been notified and whatever gCode was, so
                    // updateStateDelPushData is called even when the coupon request reported an
                    // error; it is skipped for a non-200 status, a null body or an unparseable
                    // body.
                    if(mTrId == TR_ID.COUPON_GET){

                        if(mParamMap.containsKey("pushIdx")) {
                            // The pushIdx value may be any object; its toString is the key handed
                            // to the database call.
                            String pushIdx = mParamMap.get("pushIdx").toString();
                            // DB 업뎃처리.

                            SqlDbMgr.getInstance(mContext).updateStateDelPushData(pushIdx);

                        }
                    }
                }

            }else{

                // Any status other than 200, for example 404 or 500, ends here: the NetworkBridge
                // path shows a toast and both paths report failure with null data.
                LogUtil.e("<Request Status>" + status.getCode());

                if (mNetworkBridge != null) {
                    ToastUtil.shortToast(mContext, R.string.error_network);
                    LogUtil.d("1111111111111111111111111111111111111111");

                    mNetworkBridge.onReceived(false, mTrId, null);
                } else if (mNetworkcoContextBridge != null) {
                    mNetworkcoContextBridge.onReceived(mContext, false, mTrId, null);
                }
                return;

            }

        }
    };


    /**
     * 진행 다이얼로그를 표시하는 생성자
     */
    public NetworkMgr_New(Context context, TR_ID trid, HashMap<String, Object> params, NetworkBridge actionCallback) {

        // The dialog is always created here, and setUrl starts the request before the constructor
        // returns, so the context must already be able to show a dialog and read preferences and
        // the device id.
        mContext = context;
        mAQuery = new AQuery(mContext);
        mDialog = new PopupLoading(mContext);
        // Non-cancelable, so the back key cannot close the dialog while the request runs.
        mDialog.setCancelable(false);
        mNetworkBridge = actionCallback;
        mTrId = trid;
        mParamMap = params;
        setUrl(mTrId);
    }

    /**
     * 리스너 콜백을 받는 생성자
     */
    public NetworkMgr_New(Context context, TR_ID trid, NetworkBridge actionCallback, HashMap<String, Object> params) {

        // Same steps as the first constructor; only the order of the params and callback arguments
        // differs.
        mContext = context;
        mAQuery = new AQuery(mContext);
        mDialog = new PopupLoading(mContext);
        mDialog.setCancelable(false);
        mNetworkBridge = actionCallback;
        mTrId = trid;
        mParamMap = params;
        setUrl(mTrId);
    }

    /**
     * 진행 다이얼로그를 표시하는 생성자 (text 는 사용하지 않음)
     */
    public NetworkMgr_New(Context context, TR_ID trid, HashMap<String, Object> params, NetworkBridge actionCallback, String text) {

        // Builds the same request as the first constructor.
        mContext = context;
        mAQuery = new AQuery(mContext);
        mDialog = new PopupLoading(mContext);
        mDialog.setCancelable(false);
        mNetworkBridge = actionCallback;
        mTrId = trid;
        mParamMap = params;
        setUrl(mTrId);
    }

    /**
     * progress 가 true 일 때만 진행 다이얼로그를 표시하는 생성자
     */
    public NetworkMgr_New(Context context, TR_ID trid, HashMap<String, Object> params, NetworkBridge actionCallback,
                          boolean progress) {

        mContext = context;
        mAQuery = new AQuery(mContext);
        // With progress false mDialog stays null, and the send methods use the plain ajax call
        // with no dialog.
        if (progress) {
            mDialog = new PopupLoading(mContext);
            mDialog.setCancelable(false);
        }
        mNetworkBridge = actionCallback;
        mTrId = trid;
        mParamMap = params;
        setUrl(mTrId);
    }

    /**
     * progress 가 true 일 때만 진행 다이얼로그를 표시하는 생성자
     */
    public NetworkMgr_New(Context context, TR_ID trid, HashMap<String, Object> params,
                          NetworkContextBridge actionCoContextCallback, boolean progress) {

        // The only constructor that sets the context bridge, so replies arrive through onReceived
        // with the stored context as the first argument.
        mContext = context;
        mAQuery = new AQuery(mContext);
        if (progress) {
            mDialog = new PopupLoading(mContext);
            mDialog.setCancelable(false);
        }
        mNetworkcoContextBridge = actionCoContextCallback;
        mTrId = trid;
        mParamMap = params;
        LogUtil.e("param1"+context);
        LogUtil.e("param2"+trid);
        LogUtil.e("param3"+params);
        LogUtil.e("param4"+actionCoContextCallback);
        LogUtil.e("param5"+progress);

        setUrl(mTrId);
    }

    /**
     * Http 프로토콜별로 전송할 주소를 결합한다.
     *
     * @param trid
     */
    private void setUrl(TR_ID trid) {

        // Each case fixes the endpoint and, in most, adds extra parameters and the HTTP type;
        // cases that assign no type, such as API_NEW_CODE_USER_ADD_ACCOUNT, leave mHttpType null,
        // so no request follows.
        switch (trid) {
            case API_NEW_CODE_APPLICATION_ADD_ACCOUNT:
                mUrl = "https://api.storeapp.example:444/mobile/account/appgate/660";

                // In GET cases code and os go into the map, so sendGetRequest puts them into the
                // query string together with uuid.
                mParamMap.put("code", "2000");
                mParamMap.put("os", "Android");
                mHttpType = HTTP_TYPE.GET;
                break;

            case API_NEW_CODE_USER_ADD_ACCOUNT:
                mUrl = "https://storeapp.example:444/api/feed/660";
                break;

            case API_NEW_CODE_RECOMMNEDER_ADD_ACCOUNT: {

                // In POST cases uuid and code are written into the URL because the map becomes the
                // body; setParameter still adds uuid to the map, so it is sent in both places.
                mUrl = "https://api.storeapp.example:444/mobile/account/appgate/660" + "?uuid=" + SystemUtil.getDeviceId(mContext) + "&code=2022";

                // The stored phone preference is encrypted with CryptoUtil.encryptoPBE and sent as
                // the phone field; the other phone cases repeat this pattern.
                String encodingPhone = CryptoUtil.encryptoPBE(PreferUtil.getPreferences(mContext, "PREF_PHONE"));

                LogUtil.w(" phone :  "+ encodingPhone);
                LogUtil.w(" phone :  "+ encodingPhone);
                LogUtil.w(" phone :  "+ encodingPhone);
                LogUtil.w(" phone :  "+ encodingPhone);
                LogUtil.w(" phone :  "+ encodingPhone);

                mParamMap.put("phone", encodingPhone);
                mParamMap.put("os", "Android");
                mHttpType = HTTP_TYPE.POST;
                break;
            }

            case API_NEW_CODE_PHONE_NUMBER_ADD_ACCOUNT: {
                mUrl = "https://api.storeapp.example:444/mobile/account/appgate/660" + "?uuid=" + SystemUtil.getDeviceId(mContext) + "&code=2031";

                String encodingPhone = CryptoUtil.encryptoPBE(PreferUtil.getPreferences(mContext, "PREF_PHONE"));

                LogUtil.w(" phone :  "+ encodingPhone);
                mParamMap.put("phone", encodingPhone);
                mParamMap.put("os", "Android");
                mHttpType = HTTP_TYPE.POST;
                break;
            }

            case API_NEW_CODE_IOS_PHONE_CERTIFICATION_LIMIT_ACCOUNT:


                mUrl = "https://storeapp.example:444/api/feed/660";




                break;

            case API_NEW_CODE_AD_AGREEMENT_ADD_ACCOUNT: {

                mUrl = "https://api.storeapp.example:444/mobile/account/appgate/660" + "?uuid=" + SystemUtil.getDeviceId(mContext) + "&code=2033";

                String encodingPhone = CryptoUtil.encryptoPBE(PreferUtil.getPreferences(mContext, "PREF_PHONE"));

                LogUtil.w(" phone :  "+ encodingPhone);
                LogUtil.w(" phone :  "+ encodingPhone);
                LogUtil.w(" phone :  "+ encodingPhone);
                LogUtil.w(" phone :  "+ encodingPhone);
                LogUtil.w(" phone :  "+ encodingPhone);

                mParamMap.put("phone", encodingPhone);
                mHttpType = HTTP_TYPE.POST;
                break;
            }

            case API_NEW_CODE_AD_POINT_CARD_CHECK_ACCOUNT: {
                mUrl = "https://api.storeapp.example:444/mobile/account/appgate/660" + "?uuid=" + SystemUtil.getDeviceId(mContext) + "&code=2034";

                String encodingPhone = CryptoUtil.encryptoPBE(PreferUtil.getPreferences(mContext, "PREF_PHONE"));

                LogUtil.w(" phone :  "+ encodingPhone);
                mParamMap.put("phone", encodingPhone);
                mHttpType = HTTP_TYPE.POST;
                break;
            }

                /**--INVEN 시작--**/

            case API_NEW_CODE_INFORMATION_SET_DATA_INVEN:
                mUrl = "https://api.storeapp.example:444/mobile/inven/appgate/660";
                mParamMap.put("code", "2090");
                mHttpType = HTTP_TYPE.GET;
                break;

            case API_NEW_CODE_INFORMATION_MART_INVEN:
                mUrl = "https://api.storeapp.example:444/mobile/inven/appgate/660";
                mParamMap.put("code", "2091");
                mHttpType = HTTP_TYPE.GET;
                break;

            case API_NEW_CODE_RECOMMEND_SEARCH_INVEN: {
                mUrl = "https://api.storeapp.example:444/mobile/inven/appgate/660" + "?code=2092";


                    String encodingPhone = CryptoUtil.encryptoPBE(PreferUtil.getPreferences(mContext, "PREF_PHONE"));


                LogUtil.w(" phone :  "+ encodingPhone);
                LogUtil.w(" phone :  "+ encodingPhone);
                LogUtil.w(" phone :  "+ encodingPhone);
                LogUtil.w(" phone :  "+ encodingPhone);
                LogUtil.w(" phone :  "+ encodingPhone);
                mParamMap.put("phone", encodingPhone);
                mHttpType = HTTP_TYPE.POST;
                break;
            }

            case API_NEW_CODE_MAIN_VIEW_INVEN:
                mUrl = "https://storeapp.example:444/api/feed/660";




                break;

            case API_NEW_CODE_MAIN_BEST_PRODUCT_INVEN:
                mUrl = "https://api.storeapp.example:444/mobile/inven/appgate/660";
                mParamMap.put("code", "2102");
                mHttpType = HTTP_TYPE.GET;
                break;

            case API_NEW_CODE_2DEPTH_CATEGORY_INVEN:
                mUrl = "https://api.storeapp.example:444/mobile/products/appgate/660";
                mParamMap.put("code", "2103");
                mParamMap.put("with_image","true");
                mHttpType = HTTP_TYPE.GET;
                break;

            case API_NEW_CODE_ALL_CATEGORY_INVEN:
                mUrl = "https://api.storeapp.example:444/mobile/inven/appgate/660";
                mParamMap.put("code", "2104");
                mParamMap.put("with_image","true");
                // idx is read from the PREF_PRODUCT preference each time the request is built.
                mParamMap.put("idx",PreferUtil.getPreferences(mContext, "PREF_PRODUCT"));
                mHttpType = HTTP_TYPE.GET;
                break;

            case API_NEW_CODE_ALL_CATEGORY_INVEN1:
                mUrl = "https://api.storeapp.example:444/mobile/inven/appgate/660";
                // Same endpoint and parameters as the case above; only the code value differs.
                mParamMap.put("code", "21041");
                mParamMap.put("with_image","true");
                mParamMap.put("idx",PreferUtil.getPreferences(mContext, "PREF_PRODUCT"));
                mHttpType = HTTP_TYPE.GET;
                break;

            case API_NEW_CODE_FAVORITES_CATEGORY_INVEN:
                mUrl = "https://api.storeapp.example:444/mobile/products/appgate/660";
                mParamMap.put("code", "35");
                mParamMap.put("with_image","true");
                mParamMap.put("idx",PreferUtil.getPreferences(mContext, "PREF_PRODUCT"));
                mHttpType = HTTP_TYPE.GET;
                break;

            case API_NEW_CODE_NOTICE_INVEN:
                mUrl = "https://api.storeapp.example:444/mobile/inven/appgate/660";
                mParamMap.put("code", "2106");
                mHttpType = HTTP_TYPE.GET;
                break;
/**--INVEN 끝--**/



/**--주문하기 시작--**/
            case API_NEW_CODE_ORDER_LIST_ORDER: {
                mUrl = "https://api.storeapp.example:444/mobile/order/appgate/660" + "?uuid=" + SystemUtil.getDeviceId(mContext) + "&code=2060";


                    String encodingPhone = CryptoUtil.encryptoPBE(PreferUtil.getPreferences(mContext, "PREF_PHONE"));

                LogUtil.w(" phone :  "+ encodingPhone);
                LogUtil.w(" phone :  "+ encodingPhone);
                LogUtil.w(" phone :  "+ encodingPhone);
                LogUtil.w(" phone :  "+ encodingPhone);
                LogUtil.w(" phone :  "+ encodingPhone);

                mParamMap.put("phone", encodingPhone);
                mHttpType = HTTP_TYPE.POST;
                break;
            }

            case API_NEW_CODE_ORDER_RECEPTION_ORDER:
                // Here os travels in the URL rather than the map, and the PREF_GCM_ID preference
                // is sent as token.
                mUrl = "https://api.storeapp.example:444/mobile/order/appgate/660" + "?uuid=" + SystemUtil.getDeviceId(mContext) + "&os=Android" + "&code=2061";
                mParamMap.put("token",PreferUtil.getPreferences(mContext, "PREF_GCM_ID"));
                mHttpType = HTTP_TYPE.POST;
                break;

            case API_NEW_CODE_ORDER_DETAIL_LIST_ORDER:
                mUrl = "https://api.storeapp.example:444/mobile/order/appgate/660" + "?uuid=" + SystemUtil.getDeviceId(mContext) + "&code=2062";
                mHttpType = HTTP_TYPE.POST;
                break;

            case API_NEW_CODE_ORDER_CANCEL_ORDER:
                mUrl = "https://api.storeapp.example:444/mobile/order/appgate/660" + "?uuid=" + SystemUtil.getDeviceId(mContext) + "&code=2063";
                mHttpType = HTTP_TYPE.POST;
                break;
/**--주문하기 끝--**/

            case API_NEW_CODE_ARTICLE_LIST_PRODUCT:

                mUrl = "https://storeapp.example:444/api/feed/660";




                mParamMap.put("code","2200");
                mHttpType = HTTP_TYPE.GET;
                break;

            case API_NEW_CODE_ARTICLE_SEARCH_PRODUCT:
                mUrl = "https://api.storeapp.example:444/mobile/products/appgate/660";
                mParamMap.put("code","2201");
                mParamMap.put("with_image","true");
                mHttpType = HTTP_TYPE.GET;
                break;

            case API_NEW_CODE_CATEGORY_ARTICLE_LIST_PRODUCT:
                mUrl = "https://api.storeapp.example:444/mobile/products/appgate/660";
                mParamMap.put("code","2202");
                mParamMap.put("with_image","true");
                mHttpType = HTTP_TYPE.GET;
                break;

            case API_NEW_CODE_ARTICLE_DETIAL_PRODUCT:
                mUrl = "https://api.storeapp.example:444/mobile/products/appgate/660";
                mParamMap.put("code","2203");
                mHttpType = HTTP_TYPE.GET;
                break;

            case API_NEW_CODE_FAVORITE_ARTICLE_LIST_PRODUCT:
                mUrl = "https://api.storeapp.example:444/mobile/products/appgate/660";
                mParamMap.put("code","2210");
                mHttpType = HTTP_TYPE.GET;
                break;

            case API_NEW_CODE_BEST2_ARTICLE_LIST_PRODUCT:
                mUrl = "https://api.storeapp.example:444/mobile/products/appgate/660";
                mParamMap.put("code","2220");
                mHttpType = HTTP_TYPE.GET;
                break;

            case API_NEW_CODE_PUSH_TOKEN_REG_PUSH :

                mUrl = "https://api.storeapp.example:444/mobile/push/appgate/660" + "?uuid=" + SystemUtil.getDeviceId(mContext) + "&code=20801" + "&os=Android" ;

                // receive is "Y" when the PREF_PUSH_ON preference is true and "N" otherwise; os
                // ends up both in the URL and in the body.
                if (PreferUtil.getPreferencesBoolean(mContext, "PREF_PUSH_ON")) {
                    mParamMap.put("receive", "Y");
                } else {
                    mParamMap.put("receive", "N");
                }
                mParamMap.put("os","Android");
                mParamMap.put("token",PreferUtil.getPreferences(mContext, "PREF_GCM_ID"));
                mHttpType = HTTP_TYPE.POST;
                break;

            case API_NEW_CODE_PUSH_SEND_PUSH:
                mUrl = "https://api.storeapp.example:444/mobile/push/appgate/660";

                mParamMap.put("code","2081");

                mHttpType = HTTP_TYPE.GET;
                break;

            case API_NEW_CODE_PUSH_RECIVE_BANNER:
                mUrl = "https://api.storeapp.example:444/mobile/push/appgate/660" + "?uuid=" + SystemUtil.getDeviceId(mContext) + "&code=2082";
                mParamMap.put("token",PreferUtil.getPreferences(mContext, "PREF_GCM_ID"));
                mHttpType = HTTP_TYPE.POST;
                break;

            case API_NEW_CODE_BANNER_LIST_BANNER:

                mUrl = "https://api.storeapp.example:444/mobile/banner/appgate/660";
                mParamMap.put("code","2040");
                mParamMap.put("os", "Android");
                mHttpType = HTTP_TYPE.GET;
                break;

            case API_NEW_CODE_LEAFLET_LIST_BANNER:
                mUrl = "https://api.storeapp.example:444/mobile/banner/appgate/660";
                mParamMap.put("code","2050");
                mParamMap.put("os", "Android");
                mHttpType = HTTP_TYPE.GET;
                break;

            // An unlisted transaction id leaves mUrl empty and mHttpType null, so setParameter
            // only adds uuid and no request or callback follows.
            default:
                break;
        }

        // Called once after the switch, so the send starts only after the type and all parameters
        // are in place.
        setParameter();

    }

    /**
     * 기본적으로 전송되어야하는 인자들을 추가한다.
     */
    private void setParameter() {

        // A null map skips the send entirely, so no bridge is ever called back.
        if (mParamMap == null) {
            LogUtil.w(" mParamMap == null ");
            return;

        }

        // 고유값 추가
        mParamMap.put("uuid", SystemUtil.getDeviceId(mContext));

        // Only GET and POST are dispatched; a null type falls through with nothing sent.
        if (mHttpType == HTTP_TYPE.GET) {
            sendGetRequest();
        } else if (mHttpType == HTTP_TYPE.POST) {
            sendPostRequest();
        }

    }

    private void sendGetRequest() {

        // Appends the string that JsonUtil builds from the whole map, uuid included, to the base
        // URL; for GET the map is not sent in any other form.
        mUrl += JsonUtil.getHttpMethodGetParamsFromMap(mParamMap);

        if (mDialog != null) {
            // AQuery's progress() attaches the dialog so it is shown while this request is in
            // flight.
            mAQuery.progress(mDialog).ajax(mUrl, String.class, ajaxCallback);
        } else {
            mAQuery.ajax(mUrl, String.class, ajaxCallback);
        }
    }

    private void sendPostRequest() {

        if (mDialog != null) {

            // Passing the map to ajax makes AQuery send a POST with the entries as form
            // parameters.
            mAQuery.progress(mDialog).ajax(mUrl, mParamMap, String.class, ajaxCallback);
        } else {

            mAQuery.ajax(mUrl, mParamMap, String.class, ajaxCallback);
        }

    }

    /**
     * Chosen per transaction in setUrl; decides whether parameters travel in the query string or
     * in the request body.
     */
    public enum HTTP_TYPE {
        POST, GET
    }


}
