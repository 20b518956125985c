/*
 * Background service that stores the current Firebase token in preferences and sends it to the
 * server through the push-token registration request.
 */
package com.tornerex.u00660.fcm;

import android.app.IntentService;
import android.content.Intent;

import com.google.firebase.iid.FirebaseInstanceId;
import com.tornerex.u00660.network.NetworkBridge;
import com.tornerex.u00660.network.NetworkMgr_New;
import com.tornerex.u00660.network.TR_ID;
import com.tornerex.u00660.utils.LogUtil;
import com.tornerex.u00660.utils.PreferUtil;

import java.util.HashMap;

import org.json.JSONObject;

public class RegistrationIntentService extends IntentService implements NetworkBridge {
    private static final String TAG = "bear";

    public RegistrationIntentService() {
        super(TAG);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // IntentService already handles intents one at a time on its worker thread; the lock on
        // the TAG string also excludes any other code that synchronizes on the same interned
        // literal.
        synchronized (TAG) {
            String token = FirebaseInstanceId.getInstance().getToken();
            // The token is saved before the request starts, so the preference holds it even if the
            // upload fails.
            PreferUtil.setPreferences(this, "PREF_GCM_ID", token);


            HashMap params = new HashMap();
            params.put("token", token);
            LogUtil.w("API_NEW_CODE_PUSH_TOKEN_REG_PUSH");
            new NetworkMgr_New(this, TR_ID.API_NEW_CODE_PUSH_TOKEN_REG_PUSH, params, this, false);
        }
    }


    @Override
    public void onReceived(boolean success, TR_ID trId, JSONObject objResult) {

    }
}
