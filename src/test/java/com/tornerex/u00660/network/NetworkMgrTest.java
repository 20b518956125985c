package com.tornerex.u00660.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

import com.google.gson.Gson;
import com.jayway.jsonpath.JsonPath;
import com.jayway.jsonpath.TypeRef;
import com.tornerex.u00660.AppTest;
import com.tornerex.u00660.dto.ResponseCouponList;
import com.tornerex.u00660.dto.category.CategoryDetailData;
import com.tornerex.u00660.dto2.introactivity.ResponseIntroActivity;
import com.tornerex.u00660.dto2.pointcard.ResponsePointCard;
import com.tornerex.u00660.utils.JsonPathUtil;
import com.tornerex.u00660.utils.PreferUtil;

import org.json.JSONObject;
import org.junit.Test;

import java.util.ArrayList;
import java.util.HashMap;

/** The app's managers reach the store's servers by host name (https on :444, http) and decode the answers. */
public class NetworkMgrTest extends AppTest {
    private final HashMap<TR_ID, Boolean> results = new HashMap<>();
    private final HashMap<TR_ID, JSONObject> answers = new HashMap<>();
    private final NetworkBridge bridge = new NetworkBridge() {
        @Override
        public void onReceived(boolean isSuccess, TR_ID trId, JSONObject jsonObject) {
            results.put(trId, isSuccess);
            answers.put(trId, jsonObject);
        }
    };

    private JSONObject send(boolean appgate, TR_ID trId, String... keyValues) {
        HashMap<String, Object> params = new HashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            params.put(keyValues[i], keyValues[i + 1]);
        }
        if (appgate) {
            new NetworkMgr_New(app, trId, params, bridge, false);
        } else {
            new NetworkMgr(app, trId, params, bridge, false);
        }
        waitFor(trId.name(), () -> results.containsKey(trId));
        return answers.get(trId);
    }

    @Test
    public void answersComeBackIntoTheCallersDtos() {
        PreferUtil.setPreferences(app, "PREF_PHONE", PHONE);

        // https GET, appgate inven
        ResponseIntroActivity config = new Gson().fromJson(send(true, TR_ID.API_NEW_CODE_INFORMATION_SET_DATA_INVEN).toString(), ResponseIntroActivity.class);
        assertEquals("행복마트", config.getResponse().getData().getProfile().getName());
        assertEquals("1201", config.getResponse().getData().getConfig().getBoard().getProduct());

        // https POST with the encrypted phone, appgate account
        ResponsePointCard card = new Gson().fromJson(send(true, TR_ID.API_NEW_CODE_AD_POINT_CARD_CHECK_ACCOUNT).toString(), ResponsePointCard.class);
        assertEquals("6600012345678", card.getResponse().getData().getCustomer_card().getMcode());

        // http GET, products read through JsonPath as the lists do
        ArrayList<CategoryDetailData> articles = JsonPath.using(JsonPathUtil.getGsonConf())
                .parse(send(true, TR_ID.API_NEW_CODE_CATEGORY_ARTICLE_LIST_PRODUCT, "idx", "21").toString())
                .read("$.response.data.articles", new TypeRef<ArrayList<CategoryDetailData>>() {});
        assertFalse(articles.isEmpty());

        // http POST, legacy feed manager (coupons)
        ResponseCouponList coupons = new Gson().fromJson(send(false, TR_ID.COUPON_LIST).toString(), ResponseCouponList.class);
        assertFalse(coupons.getResponse().getData().getCoupon_cnfs().isEmpty());
    }

    @Test
    public void anErrorCodeIsAFailureWithTheAnswer() {
        PreferUtil.setPreferences(app, "PREF_PHONE", "01000000000");
        JSONObject answer = send(true, TR_ID.API_NEW_CODE_AD_POINT_CARD_CHECK_ACCOUNT);
        assertFalse(results.get(TR_ID.API_NEW_CODE_AD_POINT_CARD_CHECK_ACCOUNT));
        assertNotEquals("00", answer.optJSONObject("response").optJSONObject("error").optString("code"));
    }
}
