/*
 * Builds and sends one HTTP request per instance, chosen by a TR_ID, and reports the decrypted
 * JSON reply to a bridge supplied by the caller. Each constructor stores its arguments and calls
 * setUrl. setUrl picks the endpoint, adds fixed values to the caller's parameter map and picks GET
 * or POST. setParameter then adds the device uuid and hands off to sendGetRequest or
 * sendPostRequest, so creating the object is what starts the request. AQuery runs the call and
 * delivers the reply to ajaxCallback, which checks the HTTP status, decrypts the body with
 * NativeKey, parses it, reads response.error.code and calls the bridge with a success flag.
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

/**
 * Instances are single-use: the class has no public method, and the request is fired from inside
 * the constructor, so each call needs a new instance.
 */
public class NetworkMgr {
    private Context mContext;
    /**
     * AQuery bound to mContext; it performs the asynchronous request and invokes ajaxCallback with
     * the result.
     */
    private AQuery mAQuery;
    /**
     * Loading popup that is passed to AQuery's progress. It is null when a constructor was given
     * dialog false, and the send methods then call ajax without it.
     */
    private Dialog mDialog;
    /**
     * Set by setUrl. It stays null for a TR_ID that no branch matches, and setParameter then sends
     * nothing.
     */
    private HTTP_TYPE mHttpType;
    private TR_ID mTrId;
    /**
     * setUrl replaces this with a full endpoint. sendGetRequest later appends the query built from
     * mParamMap, so the url the callback logs is the final one.
     */
    private String mUrl = "";
    /**
     * The caller's own map, not a copy. setUrl and setParameter add entries such as code, os,
     * phone and uuid to it, and the callback reads it again for logging and the pushIdx check.
     */
    private HashMap<String, Object> mParamMap;
    /**
     * Each constructor sets only one of this and mNetworkcoContextBridge. Only this bridge
     * receives failure callbacks and error toasts.
     */
    private NetworkBridge mNetworkBridge;
    /**
     * Set only by the last constructor. This bridge is notified on success paths only, so a
     * failure reaches it neither as a callback nor as a toast.
     */
    private NetworkContextBridge mNetworkcoContextBridge;


    /**
     * Always creates a non-cancelable loading popup, and the request is sent before the
     * constructor returns.
     */
    public NetworkMgr(Context cx, TR_ID trId, HashMap<String, Object> hashMap, NetworkBridge networkBridge) {
        mContext = cx;
        // The AQuery must exist before setUrl runs, because setUrl ends in the send methods that
        // use it.
        mAQuery = new AQuery(mContext);
        mDialog = new PopupLoading(mContext);
        mDialog.setCancelable(false);

        mNetworkBridge = networkBridge;
        mTrId = trId;
        mParamMap = hashMap;            // 넘기는 params 데이터
        // Must come last: it triggers the request, so every field the callback reads has to be
        // assigned first.
        setUrl();
    }

    /**
     * Builds the same state as the four-argument constructor, including the non-cancelable loading
     * popup.
     */
    public NetworkMgr(Context cx, TR_ID trId, HashMap<String, Object> hashMap, NetworkBridge networkBridge, String res) {
        mContext = cx;
        mAQuery = new AQuery(mContext);
        mDialog = new PopupLoading(mContext);
        mDialog.setCancelable(false);

        mNetworkBridge = networkBridge;
        mTrId = trId;
        mParamMap = hashMap;            // 넘기는 params 데이터
        setUrl();
    }

    /**
     * With dialog false no popup is created, and the request runs without a visible progress
     * indicator.
     */
    public NetworkMgr(Context cx, TR_ID trId, HashMap<String, Object> hashMap, NetworkBridge networkBridge, boolean dialog) {
        mContext = cx;
        mAQuery = new AQuery(mContext);

        if (dialog) {
            mDialog = new PopupLoading(mContext);
            mDialog.setCancelable(false);
        }

        mNetworkBridge = networkBridge;
        mTrId = trId;
        mParamMap = hashMap;            // 넘기는 params 데이터
        setUrl();
    }

    /**
     * Used by callers that need the Context back in the callback. The dialog flag works as in the
     * constructor above.
     */
    public NetworkMgr(Context cx, TR_ID trId, HashMap<String, Object> hashMap, NetworkContextBridge coNetworkBridge, boolean dialog) {
        mContext = cx;
        mAQuery = new AQuery(mContext);


        if (dialog) {
            mDialog = new PopupLoading(mContext);
            mDialog.setCancelable(false);
        }

        mNetworkcoContextBridge = coNetworkBridge;
        mTrId = trId;
        mParamMap = hashMap;            // 넘기는 params 데이터
        setUrl();
    }


    /**
     * Chooses the endpoint and HTTP method for mTrId through an if-else chain, then calls
     * setParameter. GET branches leave mUrl without a query, so their values go into mParamMap.
     * POST branches often put code in the URL and data in the map. For example, SEND_NUM yields
     * the base plus "?uuid=<device id>&code=80&os=Android", sent as a POST of the caller's map
     * plus uuid. An unmatched TR_ID keeps the base URL and leaves mHttpType null.
     */
    private void setUrl() {

        // Default base for branches that only append a query or add map entries. Branches that
        // assign with "=" instead of "+=" discard it.
        mUrl = "https://shopfeed.example:444/api/feed/660";

        if (mTrId == TR_ID.REGIST_PUSH) {
            // 클라이언트 정보 (푸시 on/off)
            mUrl += "?uuid=" + SystemUtil.getDeviceId(mContext) + "&code=19&os=Android";
            // The stored push preference decides receive: Y when PREF_PUSH_ON is true, N
            // otherwise.
            if (PreferUtil.getPreferencesBoolean(mContext, "PREF_PUSH_ON"))
                mParamMap.put("receive", "Y");
            else
                mParamMap.put("receive", "N");
            mParamMap.put("os", "Android");

            // The uuid goes out twice for this request: once in the query string here and once in
            // the posted body added by setParameter.
            mHttpType = HTTP_TYPE.POST;
        } else if (mTrId == TR_ID.REGIST_APP) {
            // 클라이언트 정보
            mHttpType = HTTP_TYPE.GET;
            // For GET requests, code travels as a query parameter built from the map, not inside
            // mUrl.
            mParamMap.put("code", "10");
            mParamMap.put("os", "Android");

        } else if (mTrId == TR_ID.CALLBACK_PUSH) {
            // 클라이언트 정보 (푸시 토큰)
            mUrl += "?code=17";
            // The stored push token is read from preferences and posted with the request.
            mParamMap.put("token", PreferUtil.getPreferences(mContext, "PREF_GCM_ID"));
            mHttpType = HTTP_TYPE.POST;

        } else if (mTrId == TR_ID.SEND_NUM) {
            mUrl += "?uuid=" + SystemUtil.getDeviceId(mContext) + "&code=80&os=Android";
            mHttpType = HTTP_TYPE.POST;

        } else if (mTrId == TR_ID.GET_APP_DATA) {
            mParamMap.put("code", "11");
            mHttpType = HTTP_TYPE.GET;

        } else if (mTrId == TR_ID.GET_CATEGORY_DATA) {
            //카테고리 리스트
            mParamMap.put("code", "32");
            mParamMap.put("with_image", "true");
            mHttpType = HTTP_TYPE.GET;
        } else if (mTrId == TR_ID.GET_CATEGORY_DETAIL_DATA) {
            //카테고리 상품 리스트
            mParamMap.put("code", "33");
            mParamMap.put("with_image", "true");
            mHttpType = HTTP_TYPE.GET;
        } else if (mTrId == TR_ID.GET_CATEGORY_ALL) {
            //카테고리 전체 상품 리스트
            mParamMap.put("code", "35");
            mParamMap.put("with_image", "true");
            // The product index comes from a stored preference, not from the caller, and
            // overwrites any idx the caller put in the map.
            mParamMap.put("idx", PreferUtil.getPreferences(mContext, "PREF_PRODUCT"));
            mHttpType = HTTP_TYPE.GET;

        } else if (mTrId == TR_ID.ORDER) {
            mUrl += "?uuid=" + SystemUtil.getDeviceId(mContext) + "&code=70&os=Android";
            mParamMap.put("os", "Android");
            mParamMap.put("token", PreferUtil.getPreferences(mContext, "PREF_GCM_ID"));

            mHttpType = HTTP_TYPE.POST;

        } else if (mTrId == TR_ID.NEW_ORDER) {
            // Assignment, not append: the v2 base replaces the default one before the query is
            // added.
            mUrl = "https://shopfeed.example:444/api_v2/feed/660";
            mUrl += "?uuid=" + SystemUtil.getDeviceId(mContext) + "&code=111&os=Android";
            mParamMap.put("token", PreferUtil.getPreferences(mContext, "PREF_GCM_ID"));

            mHttpType = HTTP_TYPE.POST;

        } else if (mTrId == TR_ID.GET_ORDER_LIST) {
            mParamMap.put("code", "71");
            mParamMap.put("os", "Android");
            mHttpType = HTTP_TYPE.GET;
        } else if (mTrId == TR_ID.GET_ORDER_LIST_NEW) {
            mUrl = "https://shopfeed.example:444/api_v2/feed/660";
            mUrl += "?code=112";
            //phone은 PBE로 암호화해서 보내야 함
            String encodingPhone = CryptoUtil.encryptoPBE(PreferUtil.getPreferences(mContext, "PREF_PHONE"));
            LogUtil.w(" phone :  " + encodingPhone);
            LogUtil.w(" phone :  " + encodingPhone);
            LogUtil.w(" phone :  " + encodingPhone);
            LogUtil.w(" phone :  " + encodingPhone);
            LogUtil.w(" phone :  " + encodingPhone);
            mParamMap.put("phone", encodingPhone);
            mHttpType = HTTP_TYPE.POST;
        } else if (mTrId == TR_ID.GET_ORDER_DETAIL) {
            mParamMap.put("code", "72");
            mParamMap.put("os", "Android");
            mHttpType = HTTP_TYPE.GET;
        } else if (mTrId == TR_ID.GET_ORDER_DETAIL_NEW) {
            mUrl = "https://shopfeed.example:444/api_v2/feed/660";
            mUrl += "?code=114";

            // No map entries are added here, so the posted body is the caller's map plus uuid.
            mHttpType = HTTP_TYPE.POST;
        } else if (mTrId == TR_ID.GET_COMPANY_DATA) {
            mParamMap.put("code", "21");
            mHttpType = HTTP_TYPE.GET;

        } else if (mTrId == TR_ID.GET_NOTICE_LIST) {

            mParamMap.put("code", "31");

            mHttpType = HTTP_TYPE.GET;

        } else if (mTrId == TR_ID.GET_NOTICE_DETAIL) {

            mParamMap.put("code", "34");
            mHttpType = HTTP_TYPE.GET;

        } else if (mTrId == TR_ID.GET_PUSH_LIST) {

            mParamMap.put("os", "Android");
            mParamMap.put("code", "18");


            mHttpType = HTTP_TYPE.GET;

        } else if (mTrId == TR_ID.GET_BANNER_LIST) {

            // code = 22
            mParamMap.put("os", "Android");
            mParamMap.put("code", "22");


            mHttpType = HTTP_TYPE.GET;

        } else if (mTrId == TR_ID.COUPON_LIST) {

            mUrl = "https://shopfeed.example:444/api_coupon/feed/660";
            mUrl += "?uuid=" + SystemUtil.getDeviceId(mContext) + "&code=51";

            //phone은 PBE로 암호화해서 보내야 함
            String encodingPhone = CryptoUtil.encryptoPBE(PreferUtil.getPreferences(mContext, "PREF_PHONE"));
            LogUtil.w(" phone :  " + encodingPhone);
            LogUtil.w(" phone :  " + encodingPhone);
            LogUtil.w(" phone :  " + encodingPhone);
            LogUtil.w(" phone :  " + encodingPhone);
            LogUtil.w(" phone :  " + encodingPhone);
            mParamMap.put("phone", encodingPhone);

            mHttpType = HTTP_TYPE.POST;

        } else if (mTrId == TR_ID.COUPON_DETAIL) {
            mUrl = "https://shopfeed.example:444/api_coupon/feed/660";
            // The coupon base is used without a query here, so code reaches the server through the
            // GET query built from the map.
            mParamMap.put("code", "52");

            mHttpType = HTTP_TYPE.GET;

        } else if (mTrId == TR_ID.COUPON_MY_LIST) {

            mUrl = "https://shopfeed.example:444/api_coupon/feed/660";
            mUrl += "?uuid=" + SystemUtil.getDeviceId(mContext) + "&code=53";

            //phone은 PBE로 암호화해서 보내야 함
            String encodingPhone = CryptoUtil.encryptoPBE(PreferUtil.getPreferences(mContext, "PREF_PHONE"));
            LogUtil.w(" phone :  " + encodingPhone);
            LogUtil.w(" phone :  " + encodingPhone);
            LogUtil.w(" phone :  " + encodingPhone);
            LogUtil.w(" phone :  " + encodingPhone);
            LogUtil.w(" phone :  " + encodingPhone);
            mParamMap.put("phone", encodingPhone);

            mHttpType = HTTP_TYPE.POST;

        } else if (mTrId == TR_ID.COUPON_MY_DETAIL) {
            mUrl = "https://shopfeed.example:444/api_coupon/feed/660";
            mParamMap.put("code", "54");

            mHttpType = HTTP_TYPE.GET;

        } else if (mTrId == TR_ID.COUPON_GET) {
            mUrl = "https://shopfeed.example:444/api_coupon/feed/660";
            mUrl += "?uuid=" + SystemUtil.getDeviceId(mContext) + "&code=58";
            mParamMap.put("os", "Android");
            // setParameter later overwrites this uuid with the same device id.
            mParamMap.put("uuid", SystemUtil.getDeviceId(mContext));
            //phone은 PBE로 암호화해서 보내야 함
            String encodingPhone = CryptoUtil.encryptoPBE(PreferUtil.getPreferences(mContext, "PREF_PHONE"));
            LogUtil.w(" phone :  " + encodingPhone);
            LogUtil.w(" phone :  " + encodingPhone);
            LogUtil.w(" phone :  " + encodingPhone);
            LogUtil.w(" phone :  " + encodingPhone);
            LogUtil.w(" phone :  " + encodingPhone);
            mParamMap.put("phone", encodingPhone);

            mHttpType = HTTP_TYPE.POST;

        } else if (mTrId == TR_ID.COUPON_USE) {

            mUrl = "https://shopfeed.example:444/api_coupon/feed/660";
            mUrl += "?uuid=" + SystemUtil.getDeviceId(mContext) + "&code=59";

            //phone은 PBE로 암호화해서 보내야 함
            String encodingPhone = CryptoUtil.encryptoPBE(PreferUtil.getPreferences(mContext, "PREF_PHONE"));
            LogUtil.w(" phone :  " + encodingPhone);
            LogUtil.w(" phone :  " + encodingPhone);
            LogUtil.w(" phone :  " + encodingPhone);
            LogUtil.w(" phone :  " + encodingPhone);
            LogUtil.w(" phone :  " + encodingPhone);
            mParamMap.put("phone", encodingPhone);

            mHttpType = HTTP_TYPE.POST;

        } else if (mTrId == TR_ID.STORE_CATEGORY) {
            mUrl = "https://shopfeed.example:444/api_lc_store/feed/660";
            mParamMap.put("os", "Android");
            mParamMap.put("code", "97");

            mHttpType = HTTP_TYPE.GET;

        } else if (mTrId == TR_ID.STORE_LIST) {
            mUrl = "https://shopfeed.example:444/api_lc_store/feed/660";
            // The STORE branches share one base and differ only in the code value.
            mParamMap.put("code", "91");

            mHttpType = HTTP_TYPE.GET;

        } else if (mTrId == TR_ID.STORE_INFO) {
            mUrl = "https://shopfeed.example:444/api_lc_store/feed/660";
            mParamMap.put("code", "92");

            mHttpType = HTTP_TYPE.GET;

        } else if (mTrId == TR_ID.STORE_PRD_LIST) {
            mUrl = "https://shopfeed.example:444/api_lc_store/feed/660";
            mParamMap.put("code", "93");

            mHttpType = HTTP_TYPE.GET;

        } else if (mTrId == TR_ID.STORE_PRD_INFO) {
            mUrl = "https://shopfeed.example:444/api_lc_store/feed/660";
            mParamMap.put("code", "94");

            mHttpType = HTTP_TYPE.GET;

        } else if (mTrId == TR_ID.STORE_ORDER) {
            mUrl = "https://shopfeed.example:444/api_lc_store/feed/660";
            // The order data comes only from the caller's map; this branch adds nothing to it.
            mUrl += "?uuid=" + SystemUtil.getDeviceId(mContext) + "&code=90";

            mHttpType = HTTP_TYPE.POST;
        } else if (mTrId == TR_ID.GIFT_STATE) {
            mUrl += "?uuid=" + SystemUtil.getDeviceId(mContext) + "&code=86";
            // GIFT_STATE and GIFT_RECEIVE share the same URL and code. The only difference here is
            // the check entry, which GIFT_RECEIVE leaves out.
            mParamMap.put("check", "1");
            //phone은 PBE로 암호화해서 보내야 함
            String encodingPhone = CryptoUtil.encryptoPBE(PreferUtil.getPreferences(mContext, "PREF_PHONE"));
            LogUtil.w(" phone :  " + encodingPhone);
            LogUtil.w(" phone :  " + encodingPhone);
            LogUtil.w(" phone :  " + encodingPhone);
            LogUtil.w(" phone :  " + encodingPhone);
            LogUtil.w(" phone :  " + encodingPhone);
            mParamMap.put("phone", encodingPhone);
            mHttpType = HTTP_TYPE.POST;
        } else if (mTrId == TR_ID.GIFT_RECEIVE) {
            mUrl += "?uuid=" + SystemUtil.getDeviceId(mContext) + "&code=86";
            //phone은 PBE로 암호화해서 보내야 함
            String encodingPhone = CryptoUtil.encryptoPBE(PreferUtil.getPreferences(mContext, "PREF_PHONE"));
            LogUtil.w(" phone :  " + encodingPhone);
            LogUtil.w(" phone :  " + encodingPhone);
            LogUtil.w(" phone :  " + encodingPhone);
            LogUtil.w(" phone :  " + encodingPhone);
            LogUtil.w(" phone :  " + encodingPhone);
            mParamMap.put("phone", encodingPhone);
            mHttpType = HTTP_TYPE.POST;
        } else if (mTrId == TR_ID.POINT_STATE) {
            mUrl += "?uuid=" + SystemUtil.getDeviceId(mContext) + "&code=84";
            // Likewise, POINT_STATE adds check, while POINT_REQUEST and POINT_REQUEST_NEW send the
            // same code without it.
            mParamMap.put("check", "1");
            String encodingPhone = CryptoUtil.encryptoPBE(PreferUtil.getPreferences(mContext, "PREF_PHONE"));
            LogUtil.w(" phone :  " + encodingPhone);
            LogUtil.w(" phone :  " + encodingPhone);
            LogUtil.w(" phone :  " + encodingPhone);
            LogUtil.w(" phone :  " + encodingPhone);
            LogUtil.w(" phone :  " + encodingPhone);
            mParamMap.put("phone", encodingPhone);
            mHttpType = HTTP_TYPE.POST;
        } else if (mTrId == TR_ID.POINT_REQUEST) {
            mUrl += "?uuid=" + SystemUtil.getDeviceId(mContext) + "&code=84";

            //phone은 PBE로 암호화해서 보내야 함
            String encodingPhone = CryptoUtil.encryptoPBE(PreferUtil.getPreferences(mContext, "PREF_PHONE"));
            LogUtil.w(" phone :  " + encodingPhone);
            LogUtil.w(" phone :  " + encodingPhone);
            LogUtil.w(" phone :  " + encodingPhone);
            LogUtil.w(" phone :  " + encodingPhone);
            LogUtil.w(" phone :  " + encodingPhone);
            mParamMap.put("phone", encodingPhone);
            mHttpType = HTTP_TYPE.POST;
        } else if (mTrId == TR_ID.POINT_REQUEST_NEW) {
            mUrl += "?uuid=" + SystemUtil.getDeviceId(mContext) + "&code=84";

            //phone은 PBE로 암호화해서 보내야 함
            String encodingPhone = CryptoUtil.encryptoPBE(PreferUtil.getPreferences(mContext, "PREF_PHONE"));
            LogUtil.w(" phone :  " + encodingPhone);
            LogUtil.w(" phone :  " + encodingPhone);
            LogUtil.w(" phone :  " + encodingPhone);
            LogUtil.w(" phone :  " + encodingPhone);
            LogUtil.w(" phone :  " + encodingPhone);
            mParamMap.put("phone", encodingPhone);
            mHttpType = HTTP_TYPE.POST;
        } else if (mTrId == TR_ID.MARKETING_FLAG) {
            mUrl += "?uuid=" + SystemUtil.getDeviceId(mContext) + "&code=85";

            //phone은 PBE로 암호화해서 보내야 함
            String encodingPhone = CryptoUtil.encryptoPBE(PreferUtil.getPreferences(mContext, "PREF_PHONE"));
            LogUtil.w(" phone :  " + encodingPhone);
            LogUtil.w(" phone :  " + encodingPhone);
            LogUtil.w(" phone :  " + encodingPhone);
            LogUtil.w(" phone :  " + encodingPhone);
            LogUtil.w(" phone :  " + encodingPhone);
            mParamMap.put("phone", encodingPhone);
            mHttpType = HTTP_TYPE.POST;
        } else if (mTrId == TR_ID.CATEGORY_DETAIL_DATA_SYNC) {
            // 카테고리 상페이지 => 상품정보 array
            mUrl += "?uuid=" + SystemUtil.getDeviceId(mContext) + "&code=33" + "&board_idx=" + PreferUtil.getPreferences(mContext, "PREF_PRODUCT") + "&w=title&with_image=true&q=";
            // Every query value, including the stored product index and an empty trailing q, sits
            // in the URL. The posted body is just the caller's map plus uuid.
            mHttpType = HTTP_TYPE.POST;

        } else if (mTrId == TR_ID.HOT_SALE) {
            mParamMap.put("code", "38");
            mParamMap.put("os", "Android");
            mHttpType = HTTP_TYPE.GET;
        } else if (mTrId == TR_ID.SPECIAL_CATEGORY) {
            mUrl = "https://shopfeed.example:444/api_v2/feed/660";
            mParamMap.put("code", "121");
            mHttpType = HTTP_TYPE.GET;
        } else if (mTrId == TR_ID.BEST_PRD_LIST_01) {
            mUrl = "https://shopfeed.example:444/api_v2/feed/660";
            mParamMap.put("code", "101");
            mHttpType = HTTP_TYPE.GET;
        } else if (mTrId == TR_ID.BEST_PRD_LIST_02) {
            mUrl = "https://shopfeed.example:444/api_v2/feed/660";
            mParamMap.put("code", "102");
            mHttpType = HTTP_TYPE.GET;
        } else if (mTrId == TR_ID.ORDER_CANCEL) {
            mUrl = "https://shopfeed.example:444/api_v2/feed/660";
            mUrl += "?code=113";
            mHttpType = HTTP_TYPE.POST;
        } else if (mTrId == TR_ID.LEAFLET) {
            // This branch and the two banner branches post to separate paths, with idx, os and
            // uuid set in the map instead of a code.
            mUrl = "https://shopfeed.example:444/leaflet/api/inven";
            mParamMap.put("idx", "660");
            mParamMap.put("os", "Android");
            mParamMap.put("uuid", SystemUtil.getDeviceId(mContext));
            mHttpType = HTTP_TYPE.POST;
        } else if (mTrId == TR_ID.GET_NEW_BANNER_LIST) {
            mUrl = "https://shopfeed.example:444/banner/api/inven";
            mParamMap.put("idx", "660");
            mParamMap.put("os", "Android");
            mParamMap.put("uuid", SystemUtil.getDeviceId(mContext));
            mHttpType = HTTP_TYPE.POST;
        } else if (mTrId == TR_ID.GET_NEW_BANNER_CLICK) {
            mUrl = "https://shopfeed.example:444/banner/api/click";
            mParamMap.put("idx", "660");
            mParamMap.put("os", "Android");
            mParamMap.put("uuid", SystemUtil.getDeviceId(mContext));
            mHttpType = HTTP_TYPE.POST;
        } else if (mTrId == TR_ID.GET_NEW_CATEGORY_ALL) {
            //카테고리 전체 상품 리스트
            mUrl = "https://api.shopfeed.example:444/mobile/inven/appgate/660";
            // Uses a different host from the other branches; code, with_image and idx go in the
            // GET query.
            mParamMap.put("code", "2104");
            mParamMap.put("with_image", "true");
            mParamMap.put("idx", PreferUtil.getPreferences(mContext, "PREF_PRODUCT"));
            mHttpType = HTTP_TYPE.GET;
        } else if (mTrId == TR_ID.GET_NEW_BESTPRD_2) {
            //추천상품2
            mUrl = "https://api.shopfeed.example:444/mobile/products/appgate/660";
            // Nothing is added to the map, so the query holds only the caller's entries plus uuid.
            mHttpType = HTTP_TYPE.GET;
        } else if (mTrId == TR_ID.GET_NEW_POINT_CARD) {
            //포인트2
            mUrl = "https://api.shopfeed.example:444/mobile/account/appgate/660?code=2034";
            //phone은 PBE로 암호화해서 보내야 함
            String encodingPhone = CryptoUtil.encryptoPBE(PreferUtil.getPreferences(mContext, "PREF_PHONE"));
            LogUtil.w(" phone :  " + encodingPhone);
            LogUtil.w(" phone :  " + encodingPhone);
            LogUtil.w(" phone :  " + encodingPhone);
            LogUtil.w(" phone :  " + encodingPhone);
            LogUtil.w(" phone :  " + encodingPhone);
            mParamMap.put("phone", encodingPhone);
            // The code is fixed in the URL; the body carries the encrypted phone plus the caller's
            // entries and uuid.
            mHttpType = HTTP_TYPE.POST;
        } else if (mTrId == TR_ID.RECOMMEND_REQUEST_NEW) {
            mUrl = "https://api.shopfeed.example:444/mobile/account/appgate/660?code=2022";
            //phone은 PBE로 암호화해서 보내야 함
            String encodingPhone = CryptoUtil.encryptoPBE(PreferUtil.getPreferences(mContext, "PREF_PHONE"));
            LogUtil.w(" phone :  " + encodingPhone);
            LogUtil.w(" phone :  " + encodingPhone);
            LogUtil.w(" phone :  " + encodingPhone);
            LogUtil.w(" phone :  " + encodingPhone);
            LogUtil.w(" phone :  " + encodingPhone);
            mParamMap.put("phone", encodingPhone);
            mParamMap.put("os", "Android");
            mHttpType = HTTP_TYPE.POST;
        } else if (mTrId == TR_ID.RECOMMEND_REQUEST_CHECK) {
            mUrl = "https://api.shopfeed.example:444/mobile/inven/appgate/660?code=2092";
            //phone은 PBE로 암호화해서 보내야 함
            String encodingPhone = CryptoUtil.encryptoPBE(PreferUtil.getPreferences(mContext, "PREF_PHONE"));
            LogUtil.w(" phone :  " + encodingPhone);
            LogUtil.w(" phone :  " + encodingPhone);
            LogUtil.w(" phone :  " + encodingPhone);
            LogUtil.w(" phone :  " + encodingPhone);
            LogUtil.w(" phone :  " + encodingPhone);
            mParamMap.put("phone", encodingPhone);
            mHttpType = HTTP_TYPE.POST;
        }

        // Runs after the chain so that the send sees the final URL, method and map.
        setParameter();
    }

    // 자료에 필요한 변수 및 동작 setting
    private void setParameter() {

        // A null map skips sending entirely and no callback fires. The branches above already
        // write to the map for most TR_IDs, so a non-null map is a precondition.
        if (mParamMap == null) {
            LogUtil.w(" mParamMap == null ");
            return;
        }

        // Added to the map of every request that is sent, replacing any uuid a branch put in
        // earlier.
        mParamMap.put("uuid", SystemUtil.getDeviceId(mContext));

        // 전송 명령 설정

        if (mHttpType == HTTP_TYPE.GET)
            sendGetRequest();
        else if (mHttpType == HTTP_TYPE.POST)
            sendPostRequest();
    }


    /************************************************
     * Http GET요청 세팅
     ************************************************/
    private void sendGetRequest() {
        // The query built from the map is appended to the bare path. mUrl is reassigned so that
        // the logged url includes it.
        mUrl = mUrl + JsonUtil.getHttpMethodGetParamsFromMap(mParamMap);
        if (mDialog != null) {
            // With a dialog, AQuery shows the popup while the request runs. The result is
            // delivered to ajaxCallback as a raw String.
            mAQuery.progress(mDialog).ajax(mUrl, String.class, ajaxCallback);
        } else {
            mAQuery.ajax(mUrl, String.class, ajaxCallback);
        }
    }

    /************************************************
     * Http POST요청 세팅
     ************************************************/
    private void sendPostRequest() {
        if (mDialog != null) {
            // Passing the map makes AQuery send a POST with the entries as form parameters.
            mAQuery.progress(mDialog).ajax(mUrl, mParamMap, String.class, ajaxCallback);
        } else {
            mAQuery.ajax(mUrl, mParamMap, String.class, ajaxCallback);
        }
    }


    /**
     * *********************************************
     * AJax Callback Listener
     * **********************************************
     */
    private AjaxCallback<String> ajaxCallback = new AjaxCallback<String>() {
        @Override
        public void callback(String url, String json, AjaxStatus status) {

            // Lets AQuery's base callback run before the custom handling below.
            super.callback(url, json, status);

            LogUtil.v("");
            // For branches that put code in the URL instead of the map, this prints null.
            LogUtil.v("=========================보내는 데이터    :cdoe : " + mParamMap.get("code") + " , " + mTrId + "    ====================================");
            if (mNetworkBridge != null) {
                LogUtil.w("===<Request Class > :" + mNetworkBridge.getClass().getSimpleName());
            }
            if (mNetworkcoContextBridge != null) {
                LogUtil.w("===<Request Class > :" + mNetworkcoContextBridge.getClass().getSimpleName());
            }
            LogUtil.w("===<Request Url>    :" + url);
            LogUtil.w("===<Request Params> :" + mParamMap.toString());
            LogUtil.v("===================================================================================");
            LogUtil.v("");


            // 응답 결과가 올곳이 오지 않았을시..(에러)
            if (status.getCode() != HttpURLConnection.HTTP_OK) {
                // Any status other than 200, including AQuery's own error codes, is treated as a
                // network failure.
                LogUtil.e("<Request Status>" + status.getCode());

                // 네트워크 상태가 좋지 않을 때 (주의 - 서버오류와 구분할 것..)
                if (mNetworkBridge != null) {
                    // Only the plain bridge gets the toast and a false callback with null JSON; a
                    // context bridge gets neither.
                    ToastUtil.shortToast(mContext, R.string.error_network);
                    LogUtil.d("1111111111111111111111111111111111111111");

                    //  네트워크 요청 실패 시 콜백처리 (네트워크오류)
                    mNetworkBridge.onReceived(false, mTrId, null);
                }
                // 응답 결과가 올곳이 오지 않았을시
            } else if (json == null) {
                // A 200 reply with no body is handled the same way as a bad status.
                LogUtil.e("<Request Result>Response NULL");

                // 네트워크 상태가 좋지 않을 때 (주의 - 서버오류와 구분할 것..)
                if (mNetworkBridge != null) {
                    ToastUtil.shortToast(mContext, R.string.error_network);
                    LogUtil.d("22222222222222222222222222222222222222222");

                    //  네트워크 요청 실패 시 콜백처리
                    mNetworkBridge.onReceived(false, mTrId, null);
                }
            } else {
                // Stays empty if the error object or its code is missing, and the check below then
                // treats the reply as a failure.
                String resCd = "";
                JSONObject jsonObj = null;

                // 네트워크 요청 성공 시 JSON파싱 후 콜백 (정상)
                try {
                    NativeKey nativeKey = new NativeKey();
                    // The body arrives encrypted. NativeKey turns it into JSON text before
                    // parsing, so a body that does not decrypt to a JSON object ends in the catch
                    // below.
                    jsonObj = new JSONObject(nativeKey.decryptFromNative(json));

                } catch (JSONException e) {
                    e.printStackTrace();

                    // JSON 파싱 실패 시 오류 처리
                    if (mNetworkBridge != null) {
                        LogUtil.d(mTrId + "  ,JSON 데이터가 없습니다. 333333333333333333333333333333333333333");
                        ToastUtil.shortToast(mContext, R.string.error_network);

                        mNetworkBridge.onReceived(false, mTrId, null);
                    }
                    // Returning here skips the result-code handling and the pushIdx update.
                    return;
                }

                // 응답 코드 확인
                try {
                    // Both getJSONObject calls throw when response or error is absent, which
                    // leaves resCd empty.
                    resCd = JsonUtil.getJsonString(jsonObj.getJSONObject("response").getJSONObject("error"), "code");
                    String msg = JsonUtil.getJsonString(jsonObj.getJSONObject("response").getJSONObject("error"), "msg");
                    LogUtil.d(msg);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // 응답 코드가 정상이 아닐 때 오류 처리
                if (!resCd.equals("00")) {


                    // 푸시 리스트 호출 시 데이터가 없을 때 0개의 흔한 Case 처리 코드
                    if (mTrId == TR_ID.GET_PUSH_LIST && resCd.equals("03")) {
                        // For the push list, code 03 is passed on as success with the JSON. Both
                        // bridges are notified here, unlike the success branch below, which
                        // prefers one.
                        if (mNetworkBridge != null) {
                            mNetworkBridge.onReceived(true, mTrId, jsonObj);
                        }
                        if (mNetworkcoContextBridge != null) {
                            mNetworkcoContextBridge.onReceived(mContext, true, mTrId, jsonObj);
                        }
                    } else {

                        // 네트워크 요청 실패 시 콜백처리
                        if (mNetworkBridge != null) {
                            // The parsed JSON is still passed with false, so the caller can read
                            // the error object.
                            mNetworkBridge.onReceived(false, mTrId, jsonObj);
                        }
                    }
                } else {

                    // 네트워크 요청 성공 시 콜백처리
                    if (mNetworkBridge != null) {
                        // This is an else-if, so the plain bridge takes priority when set. A
                        // context bridge gets the Context back as its first argument.
                        mNetworkBridge.onReceived(true, mTrId, jsonObj);
                    } else if (mNetworkcoContextBridge != null) {
                        mNetworkcoContextBridge.onReceived(mContext, true, mTrId, jsonObj);
                    }
                }

                // 전송 완료 후 delete flag 업데이트
                if (mTrId == TR_ID.COUPON_GET && mParamMap.containsKey("pushIdx")) {
                    // Runs after the bridge callback whatever resCd was, but only when the reply
                    // parsed. pushIdx comes from the caller's map and is converted to a String
                    // with toString.
                    SqlDbMgr.getInstance(mContext).updateStateDelPushData(mParamMap.get("pushIdx").toString());
                }
            }
        }
    };


    /**
     * Chooses the send path in setParameter: GET puts the map entries in the URL, and POST sends
     * them as the request body.
     */
    public enum HTTP_TYPE {
        POST, GET
    }
}
