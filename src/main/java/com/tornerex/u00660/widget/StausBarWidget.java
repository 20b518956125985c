/*
 * Posts a persistent status-bar notification whose tap opens MainActivity with quick-menu extras,
 * and cancels it again. Both methods use the same notification ID, so a second addWidget replaces
 * the first notification rather than adding another. On Android O and later the channel is created
 * before posting, because posting to a channel that does not exist there is not shown.
 */
package com.tornerex.u00660.widget;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.tornerex.u00660.R;
import com.tornerex.u00660.activity.MainActivity;
import com.tornerex.u00660.utils.PreferUtil;

/**
 * 상태바에 늘 떠 있는 핫세일(한정특가) 바로가기
 */
public class StausBarWidget {
    /**
     * Serves as the notification ID and the PendingIntent request code, so add and remove address
     * the same entry.
     */
    private static final int NOTI_ID = 660;
    /**
     * Used as both the channel ID and the name users see in settings.
     */
    private static final String CHANNEL_ID = "샘플스토어";

    public static void addWidget(Context context) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, CHANNEL_ID, NotificationManager.IMPORTANCE_DEFAULT));
        }

        // 한정특가 퀵메뉴로 앱을 연다.
        Intent intent = new Intent(context, MainActivity.class);
        // NEW_TASK is needed because the context need not be an activity; CLEAR_TOP drops any
        // activities above an existing MainActivity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("fromQuickMenu", true);
        intent.putExtra("menuType", 1);
        // FLAG_UPDATE_CURRENT replaces the extras of an existing matching PendingIntent instead of
        // reusing stale ones.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, NOTI_ID, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        // setOngoing keeps the notification from being swiped away, so removeWidget is the way to
        // clear it.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.notify_icon)
                .setContentTitle(PreferUtil.getPreferences(context, "PREF_APP_NAME"))
                .setContentText("핫세일 상품 보러가기")
                .setOngoing(true)
                .setContentIntent(pendingIntent);
        notificationManager.notify(NOTI_ID, builder.build());
    }

    public static void removeWidget(Context context) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Cancelling an ID that is not posted does nothing, so this is harmless to call more than
        // once.
        notificationManager.cancel(NOTI_ID);
    }
}
