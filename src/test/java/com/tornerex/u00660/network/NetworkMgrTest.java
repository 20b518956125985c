/*
 * Sends one request through NetworkMgr_New and checks how a server error code is reported. The
 * anonymous bridge records each TR_ID's success flag and JSON answer in two maps. send() starts
 * the request and polls until that TR_ID's callback has arrived. The test then repeats the request
 * with a NetworkContextBridge, so the failure is also seen through that callback type.
 */
package com.tornerex.u00660.network;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

import android.content.Context;

import com.tornerex.u00660.AppTest;
import com.tornerex.u00660.utils.PreferUtil;

import org.json.JSONObject;
import org.junit.Test;

import java.util.HashMap;

/** The app's manager reaches the store's server by host name; an error code comes back as a failure carrying the answer, to either bridge. */
public class NetworkMgrTest extends AppTest {
    /**
     * Keyed by TR_ID, so a repeated request overwrites the earlier result.
     */
    private final HashMap<TR_ID, Boolean> results = new HashMap<>();
    private final HashMap<TR_ID, JSONObject> answers = new HashMap<>();
    private final NetworkBridge bridge = new NetworkBridge() {
        @Override
        public void onReceived(boolean isSuccess, TR_ID trId, JSONObject jsonObject) {
            results.put(trId, isSuccess);
            answers.put(trId, jsonObject);
        }
    };

    private JSONObject send(TR_ID trId) {
        // Constructing the manager starts the request; no further call is made before waiting.
        new NetworkMgr_New(app, trId, new HashMap<String, Object>(), bridge, false);
        waitFor(trId.name(), () -> results.containsKey(trId));
        return answers.get(trId);
    }

    @Test
    public void anErrorCodeIsAFailureWithTheAnswer() {
        PreferUtil.setPreferences(app, "PREF_PHONE", "01000000000");
        JSONObject answer = send(TR_ID.API_NEW_CODE_AD_POINT_CARD_CHECK_ACCOUNT);
        assertFalse(results.get(TR_ID.API_NEW_CODE_AD_POINT_CARD_CHECK_ACCOUNT));
        // The answer carries response.error.code; a code other than "00" arrives with isSuccess
        // false, along with the full answer.
        assertNotEquals("00", answer.optJSONObject("response").optJSONObject("error").optString("code"));

        // a caller with the context bridge (the hourly push check) hears of the failure too
        final HashMap<TR_ID, Boolean> heard = new HashMap<>();
        new NetworkMgr_New(app, TR_ID.API_NEW_CODE_AD_POINT_CARD_CHECK_ACCOUNT, new HashMap<String, Object>(), new NetworkContextBridge() {
            @Override
            public void onReceived(Context context, boolean isSuccess, TR_ID trId, JSONObject jsonObject) {
                heard.put(trId, isSuccess);
            }
        }, false);
        waitFor("the context bridge", () -> heard.containsKey(TR_ID.API_NEW_CODE_AD_POINT_CARD_CHECK_ACCOUNT));
        assertFalse(heard.get(TR_ID.API_NEW_CODE_AD_POINT_CARD_CHECK_ACCOUNT));
    }
}
