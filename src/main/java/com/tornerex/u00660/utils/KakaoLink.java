package com.tornerex.u00660.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 카카오링크 v1 (kakaolink://sendurl) 로 카카오톡에 링크를 보낸다.
 */
public class KakaoLink {
    private static final String KAKAO_LINK_URL = "kakaolink://sendurl";
    /**
     * Sent unencoded as apiver on every link.
     */
    private static final String API_VERSION = "2.0";

    private Context mContext;

    /**
     * Private, so instances come only from getLink.
     */
    private KakaoLink(Context context) {
        mContext = context;
    }

    public static KakaoLink getLink(Context context) {
        return new KakaoLink(context);
    }

    // 카카오톡 설치여부
    public boolean isAvailableIntent() {
        Intent intent = new Intent(Intent.ACTION_SEND, Uri.parse(KAKAO_LINK_URL));
        // MATCH_DEFAULT_ONLY counts only activities that accept the default category, which is
        // what startActivity can launch; an empty list means nothing can handle the link.
        return !mContext.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).isEmpty();
    }

    public void openKakaoLink(Activity activity, String url, String message, String appId, String appVer,
                              String appName, String encoding) throws UnsupportedEncodingException {
        // Each caller value is encoded with the given charset, so a message "a b" in UTF-8 becomes
        // a+b; an unknown charset name throws UnsupportedEncodingException before any intent is
        // sent.
        String uri = KAKAO_LINK_URL
                + "?msg=" + URLEncoder.encode(message, encoding)
                + "&url=" + URLEncoder.encode(url, encoding)
                + "&appid=" + URLEncoder.encode(appId, encoding)
                + "&appver=" + URLEncoder.encode(appVer, encoding)
                + "&appname=" + URLEncoder.encode(appName, encoding)
                + "&apiver=" + API_VERSION
                + "&type=link";

        Intent intent = new Intent(Intent.ACTION_SEND, Uri.parse(uri));
        // Nothing here checks for a handler, and startActivity throws ActivityNotFoundException
        // when nothing handles the intent, so call isAvailableIntent first.
        activity.startActivity(intent);
    }
}
