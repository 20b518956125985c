/*
 * Static helpers that each start a new background task carrying an event type string and, for
 * product and order events, one payload string. The task builds a map of device, app and user
 * details: SDK level, model, network, app version and name, stored phone, device id and Firebase
 * token, plus the type and payload.
 */
package com.tornerex.u00660.utils;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;

import com.google.firebase.iid.FirebaseInstanceId;
import com.tornerex.u00660.R;

import java.util.HashMap;
import java.util.Map;

public class LogCollect {
    /**
     * These values go under the type key, and the two-argument helpers also add their second
     * argument under data.
     */
    public static final String TYPE_VISIT = "visit";
    public static final String TYPE_INSTALL = "install";
    public static final String TYPE_ADD_PRD = "addprd";
    public static final String TYPE_ORDER = "order";

    public static void sendInstall(Context context) {
        try {
            // An AsyncTask instance runs only once, so each call creates a new one. Any exception
            // while starting is printed and not passed to the caller.
            new LogAsyncSend(context).execute(TYPE_INSTALL);
        } catch( Exception e ) {
            e.printStackTrace();
        }
    }

    public static void sendVisit(Context context) {
        try {
            new LogAsyncSend(context).execute(TYPE_VISIT);
        } catch( Exception e ) {
            e.printStackTrace();
        }
    }

    public static void sendAddPrd(Context context, String product_idx) {
        try {
            new LogAsyncSend(context).execute(TYPE_ADD_PRD, product_idx);
        } catch( Exception e ) {
            e.printStackTrace();
        }
    }

    public static void sendOrder(Context context, String orderInfo) {
        try {
            new LogAsyncSend(context).execute(TYPE_ORDER, orderInfo);
        } catch( Exception e ) {
            e.printStackTrace();
        }
    }

    private static class LogAsyncSend extends AsyncTask<String, Void, Void> {
        private Context mContext;

        public LogAsyncSend(Context context) {
            mContext = context;
        }

        @Override
        protected Void doInBackground(String... arg0) {
            // Any exception raised while gathering values, such as from the helper lookups, is
            // caught and printed, so the task always completes with a null result.
            try {
                final Map<String, Object> params = new HashMap<>();
                params.put("deviceType", "Android");
                params.put("deviceOSVersion", Build.VERSION.SDK_INT);
                params.put("deviceModel", Build.MODEL);
                params.put("deviceNetwork", SystemUtil.currentNetwork(mContext));
                params.put("deviceAppVersion", Utils.getAppVersion(mContext));
                params.put("appName", mContext.getString(R.string.app_name));
                params.put("appId", "660");
                final String pref_phone = PreferUtil.getPreferences(mContext, "PREF_PHONE");
                params.put("phone", pref_phone);
                final String deviceId = SystemUtil.getDeviceId(mContext);
                params.put("uuid", deviceId);
                // The Firebase token can be null if it has not been generated yet, and is then
                // stored as null.
                final String instanceId = FirebaseInstanceId.getInstance().getToken();
                params.put("instanceId", instanceId);
                params.put("type", arg0[0]);
                // Only the first two arguments are read, and a missing second one means no data
                // entry.
                if (arg0.length > 1) {
                    params.put("data", arg0[1]);
                }

            } catch( Exception e ) {
                e.printStackTrace();
            }

            return null;
        }
    }
}
