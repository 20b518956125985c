/*
 * Application subclass that, at process start, installs an OpenSSLSocketFactory for AQuery's https
 * calls and later hands out one shared analytics Tracker built on first request.
 */
package com.tornerex.u00660;

import android.app.Application;

import com.androidquery.callback.AjaxCallback;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.tornerex.u00660.network.OpenSSLSocketFactory;
import com.tornerex.u00660.utils.PreferUtil;

public class TorneRexApplication extends Application {
    private Tracker mTracker;

    @Override
    public void onCreate() {
        super.onCreate();

        // AQuery 의 https 요청은 플랫폼 신뢰 저장소로 검증한다.
        try {
            AjaxCallback.setSSF(new OpenSSLSocketFactory(null));
        } catch (Exception e) {
            // A failed factory setup is only printed; startup carries on without it.
            e.printStackTrace();
        }
    }

    /**
     * Synchronized so two threads can't both see null and build two trackers; the id is read from
     * preferences on the first call only, so a later change to PREF_TRACKER_ID does not reach the
     * cached tracker.
     */
    synchronized public Tracker getAnaliticsTracker() {
        if (mTracker == null) {
            mTracker = GoogleAnalytics.getInstance(this).newTracker(PreferUtil.getPreferences(this, "PREF_TRACKER_ID"));
        }
        return mTracker;
    }
}
