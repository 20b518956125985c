/*
 * Reacts to a refreshed Firebase instance token by starting the registration service, which reads
 * the token again and uploads it.
 */
package com.tornerex.u00660.fcm;

import android.content.Intent;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;
import com.tornerex.u00660.utils.LogUtil;

public class InstanceIDListenerService extends FirebaseInstanceIdService {

    public InstanceIDListenerService() {
    }
    @Override
    public void onTokenRefresh() {
        // The fetched token is only passed along; the started service calls getToken itself, so
        // the stored and sent value comes from there.
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        LogUtil.d("Refreshed token");
        sendRegistrationToServer(refreshedToken);
    }

    private void sendRegistrationToServer(String refreshedToken) {
        Intent intent = new Intent(this, RegistrationIntentService.class);
        startService(intent);
    }
}
