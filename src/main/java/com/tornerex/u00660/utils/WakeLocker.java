/*
 * Holds one static full wake lock that turns the screen on when a push arrives, until release()
 * drops it.
 */
package com.tornerex.u00660.utils;

import android.content.Context;
import android.os.PowerManager;

/**
 * 푸시 수신 시 화면을 깨운다.
 */
public abstract class WakeLocker {
    /**
     * The lock is shared by both methods; null means nothing is held.
     */
    private static PowerManager.WakeLock wakeLock;

    public static void acquire(Context context) {
        // Any earlier lock is released first, so repeated pushes never stack locks.
        if (wakeLock != null) wakeLock.release();

        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        wakeLock = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK
                | PowerManager.ACQUIRE_CAUSES_WAKEUP
                | PowerManager.ON_AFTER_RELEASE, "u00660:push");
        // It is acquired with no timeout, so it is held until release() is called;
        // ON_AFTER_RELEASE keeps the screen on briefly after that.
        wakeLock.acquire();
    }

    public static void release() {
        if (wakeLock != null) wakeLock.release();
        wakeLock = null;
    }
}
