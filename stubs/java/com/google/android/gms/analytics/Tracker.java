// Stand-in for Google Analytics' Tracker (play-services-analytics is not served): no network, it keeps the last hit.
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class Tracker {
    private final Map<String, String> mParams = new HashMap<>();
    private Map<String, String> mLastHit;

    Tracker(String trackingId) {
        mParams.put("&tid", trackingId);
    }

    // 이후 보내는 hit 의 화면 이름
    public void setScreenName(String screenName) {
        mParams.put("&cd", screenName);
    }

    public void send(Map<String, String> params) {
        mLastHit = new HashMap<>(mParams);
        mLastHit.putAll(params);
    }
}
