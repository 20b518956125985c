// Stand-in for Firebase's RemoteMessage: Firebase needs the maker's project. Made from a Bundle the way FCM's is:
// "from" is the sender, "gcm.notification.body" the notification body, every other key a data entry.
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class RemoteMessage {
    private static final String KEY_BODY = "gcm.notification.body";

    private final String mFrom;
    private final Map<String, String> mData = new HashMap<>();
    private final Notification mNotification;

    public RemoteMessage(Bundle bundle) {
        mFrom = bundle.getString("from");
        for (String key : bundle.keySet()) {
            if (!key.equals("from") && !key.equals(KEY_BODY)) {
                mData.put(key, String.valueOf(bundle.get(key)));
            }
        }
        mNotification = bundle.containsKey(KEY_BODY) ? new Notification(bundle.getString(KEY_BODY)) : null;
    }

    public String getFrom() {
        return mFrom;
    }

    public Map<String, String> getData() {
        return mData;
    }

    public Notification getNotification() {
        return mNotification;
    }

    public static class Notification {
        private final String mBody;

        Notification(String body) {
            mBody = body;
        }

        public String getBody() {
            return mBody;
        }
    }
}
