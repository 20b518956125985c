// Stand-in for Google Analytics' Tracker (play-services-analytics is not served): no network, the last hits stay in memory.
package com.google.android.gms.analytics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Tracker {
    private static final int MAX_HITS = 100;

    private final Map<String, String> mParams = new HashMap<>();
    private final List<Map<String, String>> mHits = new ArrayList<>();

    Tracker(String trackingId) {
        mParams.put("&tid", trackingId);
    }

    // 이후 보내는 hit 의 화면 이름
    public void setScreenName(String screenName) {
        mParams.put("&cd", screenName);
    }

    public synchronized void send(Map<String, String> params) {
        Map<String, String> hit = new HashMap<>(mParams);
        hit.putAll(params);
        mHits.add(hit);
        if (mHits.size() > MAX_HITS) {
            mHits.remove(0);
        }
    }

    // 보낸 hit (오래된 것부터)
    public synchronized List<Map<String, String>> getHits() {
        return new ArrayList<>(mHits);
    }
}
