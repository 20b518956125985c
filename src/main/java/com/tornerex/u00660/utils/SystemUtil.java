/*
 * Reads device facts sent with requests: the SIM line number, a per-install UUID kept in
 * preferences, and the active network type. Each method falls back to a fixed string or a fresh
 * value instead of returning null.
 */
package com.tornerex.u00660.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.tornerex.u00660.common.Common;

import java.util.UUID;

/**
 * 단말 정보.
 */
public class SystemUtil {

    /**
     * 유심의 전화번호 (READ_PHONE_STATE). 없으면 "undefined"
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getPhoneNumber(Context context) {
        // Needs READ_PHONE_STATE at runtime; the lint check is suppressed, so nothing here checks
        // that permission.
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String number = tm.getLine1Number();
        // Whatever Common.isNullString rejects, such as a missing number, becomes the literal
        // "undefined" for callers.
        if (Common.isNullString(number)) {
            return "undefined";
        }
        return number;
    }

    /**
     * 설치마다 한 번 만들어 저장해 두는 고유값 (요청마다 uuid 로 보냄)
     */
    public static synchronized String getDeviceId(Context context) {
        // The UUID is made on the first call and then read back from "PREF_UUID" on every later
        // call.
        String uuid = PreferUtil.getPreferences(context, "PREF_UUID");
        // The method is synchronized so two first calls in this process cannot each create and
        // store a different UUID.
        if (Common.isNullString(uuid)) {
            uuid = UUID.randomUUID().toString();
            PreferUtil.setPreferences(context, "PREF_UUID", uuid);
        }
        return uuid;
    }

    /**
     * 현재 네트워크 종류 (WIFI, MOBILE ...). 연결이 없으면 "NONE"
     */
    public static String currentNetwork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // With no active connection getActiveNetworkInfo returns null, reported as "NONE";
        // otherwise the type name, for example "WIFI" or "MOBILE".
        return info == null ? "NONE" : info.getTypeName();
    }
}
