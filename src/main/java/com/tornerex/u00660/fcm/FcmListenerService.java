/*
 * Receives Firebase data messages and turns each new push that carries a message into a stored
 * row, a NOTI local broadcast and a visible notification. A push is new when its cnf_idx is
 * non-empty and not yet in the database; otherwise the service only sends a send-push request.
 * Display goes through downloadImg, which honours the PREF_PUSH_ON switch, fetches the optional
 * full image asynchronously and posts a picture or text notification, then calls showPopup.
 * showPopup opens a popup activity when the app is not in the foreground, otherwise sends a
 * PUSH_REFRESH local broadcast, and then updates the launcher badge with the unread count.
 */
package com.tornerex.u00660.fcm;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.tornerex.u00660.R;
import com.tornerex.u00660.activity.IntroActivity;
import com.tornerex.u00660.activity.MainActivity;
import com.tornerex.u00660.activity.PushPopupActivity;
import com.tornerex.u00660.common.Common;
import com.tornerex.u00660.db.SqlDbMgr;
import com.tornerex.u00660.dto.push.PushData;
import com.tornerex.u00660.network.NetworkBridge;
import com.tornerex.u00660.network.NetworkMgr_New;
import com.tornerex.u00660.network.TR_ID;
import com.tornerex.u00660.utils.LogUtil;
import com.tornerex.u00660.utils.PreferUtil;
import com.tornerex.u00660.utils.WakeLocker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class FcmListenerService extends FirebaseMessagingService implements NetworkBridge {

    public FcmListenerService() {
    }

    @Override
    public void onMessageReceived(RemoteMessage message) {
        String from = message.getFrom();
        // Raw map of the data payload; values are cast to String below, and a missing key gives
        // null.
        Map data = message.getData();
        LogUtil.w("MESS RECE 00001 메세지 수신 : "+ data.toString());

        LogUtil.d("MESS RECE From: " + message.getFrom());
        LogUtil.d("MESS DATA SIZE : " + message.getData().size() );
        // Only messages with a data payload are processed; one with just a notification block is
        // logged and nothing else.
        if (message.getData().size() > 0) {
            LogUtil.d("MESS RECE DATA : " + message.getData());
            // Keys read: msg (text), img and full_image_url (images), category, cnf_idx (the dedup
            // key, stored as the push idx), idx (stored as useIdx) and type.
            String msg = (String) data.get("msg");
            String img = (String) data.get("img");
            String url = (String) data.get("full_image_url");
            String category = (String) data.get("category");
            String idx = (String) data.get("cnf_idx");
            String useIdx = (String) data.get("idx");
            String type = (String) data.get("type");

            // When msg fails Common.isNotNullString the message is dropped without storing or
            // showing anything.
            if (Common.isNotNullString(msg)) {
                LogUtil.d("MESS DATA : Common.isNotNullString(msg) :" + Common.isNotNullString(msg));
                // checkPush is true only for a non-empty cnf_idx not yet in the database, so a
                // repeated delivery of the same push is neither stored nor shown twice.
                if (checkPush(idx)) {
                    LogUtil.d("MESS DATA : checkPush(cnfIdx) :" + checkPush(idx));
                    PushData push = new PushData();
                    push.setIdx(idx);
                    push.setMessage(msg);
                    push.setImg_url(img);
                    push.setFull_image_url(url);
                    push.setCategory(category);
                    push.setType(type);
                    push.setUseIdx(useIdx);
                    // Receive time in epoch milliseconds, stored as a string; showPopup later
                    // compares it with PREF_LAST_PLAY to count unread pushes.
                    long time = System.currentTimeMillis();
                    push.setDate(String.valueOf(time));
                    // The row is written before the NOTI broadcast and before showPopup counts
                    // unread items, so both already see this push.
                    SqlDbMgr.getInstance(this).insertPushDatas(push);

                    Intent noti = new Intent("NOTI");
                    LocalBroadcastManager.getInstance(FcmListenerService.this).sendBroadcast(noti);

                    LogUtil.d("MESS DATA : LocalBroadcastManager :");
                    // Display comes last and may finish asynchronously when an image has to be
                    // downloaded.
                    downloadImg(push);
                } else {
                    // For an empty or already stored cnf_idx the service fires the send-push
                    // request with an empty parameter map and displays nothing.
                    HashMap param = new HashMap();
                    LogUtil.d("MESS DATA : checkPush(cnfIdx) : NO ");
                    new NetworkMgr_New(this, TR_ID.API_NEW_CODE_PUSH_SEND_PUSH, param, this, false);
                }
            }
        }
        if (message.getNotification() != null) {
            LogUtil.d("MESS RECE BODY: " + message.getNotification().getBody());
        }

        LogUtil.w("MESS RECE 00001 메세지 수신 END");
    }

    private void sendNotification(String messageBody) {
        Intent intent = new Intent(this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0 /* Request code */, intent,
                PendingIntent.FLAG_ONE_SHOT);

        Uri defaultSoundUri= RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)
                .setSmallIcon(R.drawable.notify_icon)
                .setContentTitle("FCM Message")
                .setContentText(messageBody)
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setContentIntent(pendingIntent);

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        notificationManager.notify(0 /* ID of notification */, notificationBuilder.build());
    }

    /**
     * Shows the notification for a stored push and then runs showPopup. With PREF_PUSH_ON off it
     * returns at once, so the push stays saved but no notification, popup, refresh broadcast or
     * badge update happens.
     */
    private void downloadImg(final PushData data) {
        if(!PreferUtil.getPreferencesBoolean(FcmListenerService.this, "PREF_PUSH_ON")) {
            LogUtil.d("MESS DATA : downloadImg : return ");
            return;
        }
        if(Common.isNotNullString(data.getFull_image_url())) {
            LogUtil.d("MESS DATA : Common.isNotNullString(data.getFull_image_url()) ");
            // AQuery fetches the image in the background and calls back later, so showPopup below
            // runs before this notification is posted.
            new AQuery(FcmListenerService.this).ajax(data.getFull_image_url(), Bitmap.class, new AjaxCallback<Bitmap>() {
                @Override
                public void callback(String url, Bitmap object, AjaxStatus status) {
                    super.callback(url, object, status);
                    // A null bitmap means the download failed; the push then falls back to a
                    // text-only notification instead of being lost.
                    if(object != null) {
                        // Keeps the device awake while the picture notification is posted,
                        // releasing the lock after 10000 ms through a Handler on the callback
                        // thread.
                        WakeLocker.acquire(FcmListenerService.this);

                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                WakeLocker.release();
                            }
                        }, 10000);

                        LogUtil.d("MESS DATA : sendNotification(object, data.getMessage(), data.getIdx(), data) ");
                        sendNotification(object, data.getMessage(), data.getIdx(), data);
                    } else {
                        sendNotification(data.getMessage(), data.getIdx(), data);
                    }
                }
            });
        } else {
            // No image address, so a text notification is posted straight away.
            sendNotification(data.getMessage(), data.getIdx(), data);
        }
        showPopup(data);
    }


    /**
     * Picks between a popup and an in-app refresh, then recomputes the launcher badge from the
     * database.
     */
    private void showPopup(PushData data) {

        //백그라운드일때는 팝업을 띄우고 포그라운드일때는 PUSH_REFRESH 를 보낸다.
        ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcesses = am.getRunningAppProcesses();

        boolean isForeground = false;
        // The app counts as foreground only when a running process with this package name reports
        // IMPORTANCE_FOREGROUND; any other importance, such as visible, leaves the flag false.
        for(ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                    && appProcess.processName.equals(getPackageName()) ) {
                isForeground = true;
                break;
            }
        }

        if(!isForeground) {
            LogUtil.e("MESS RECE 푸시가 옵니다.  " + data.getCategory());
            Intent popIntent = new Intent(this, PushPopupActivity.class);
            // FLAG_ACTIVITY_NEW_TASK is required because startActivity is called from a Service
            // rather than an Activity.
            popIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Only the push idx travels in the extra, both for the popup here and for the
            // PUSH_REFRESH broadcast below.
            popIntent.putExtra("idx", data.getIdx());
            LogUtil.d("MESS RECE 푸시팝업 액티비티 넘김");
            startActivity(popIntent);
        } else {
            LogUtil.d("MESS RECE 푸시에서 PUSH_REFRESH 로 넘김");
            Intent refreshIntent = new Intent("PUSH_REFRESH");
            refreshIntent.putExtra("idx", data.getIdx());
            LocalBroadcastManager.getInstance(FcmListenerService.this).sendBroadcast(refreshIntent);
        }

        // Unread means stored after the PREF_LAST_PLAY time: with lastTime 0, the default, every
        // stored push counts; with lastTime 1500 a push dated 1499 is skipped and one dated 1501
        // counts.
        ArrayList<PushData> alPushData = SqlDbMgr.getInstance(FcmListenerService.this).selectPushDatas();
        Long lastTime = PreferUtil.getPreferenceslong(FcmListenerService.this, "PREF_LAST_PLAY", 0L);
        int unread = 0;
        for (PushData item : alPushData) {
            if(Long.valueOf(item.getDate()) > lastTime) {
                unread++;
            }
        }
        //-------------- 배지
        Intent intent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
        // The badge broadcast names this package and its IntroActivity class as the icon that gets
        // the count; a broadcast with no receiver has no effect.
        intent.putExtra("badge_count_package_name", getPackageName());
        intent.putExtra("badge_count_class_name", getPackageName()+".activity.IntroActivity");
        intent.putExtra("badge_count", unread);
        sendBroadcast(intent);
    }

    private void sendNotification(Bitmap bitmap, String messageBody, String idx) {

        LogUtil.e("sendNotification   : 1");
        NotificationManager notificationManager = (NotificationManager)getSystemService(NOTIFICATION_SERVICE);
        String timestamp = String.valueOf(System.currentTimeMillis());

        Intent intent = new Intent(this, IntroActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, Integer.parseInt(timestamp.substring(6, timestamp.length()-1)), intent, PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.BigPictureStyle bigPictStyle = new NotificationCompat.BigPictureStyle()
                .setBigContentTitle(PreferUtil.getPreferences(FcmListenerService.this, "PREF_APP_NAME"))
                .setSummaryText(messageBody)
                .bigPicture(bitmap);

        RemoteViews remoteViews = new RemoteViews(getPackageName(), R.layout.remote_noti);
        remoteViews.setTextViewText(R.id.tvMsg, messageBody);

        Bitmap large_icon = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(this)
                .setSmallIcon(R.drawable.notify_icon)
                .setLargeIcon(large_icon)
                .setContentTitle(PreferUtil.getPreferences(FcmListenerService.this, "PREF_APP_NAME"))
                .setContentText(messageBody)
                .setTicker(messageBody)
                .setAutoCancel(true)
                .setDefaults(Notification.DEFAULT_VIBRATE)
                .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                .setContentIntent(pendingIntent)
                .setPriority(Notification.PRIORITY_MAX)
                .setStyle(bigPictStyle);

        Notification notification = builder.build();
        int textViewId = Resources.getSystem().getIdentifier("text", "id", "android");
        notification.contentView.setTextColor(textViewId, Color.RED);
        int rightIconId = Resources.getSystem().getIdentifier("right_icon", "id", "android");
        notification.contentView.setViewVisibility(rightIconId, View.GONE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            notification.bigContentView.setTextColor(Resources.getSystem().getIdentifier("text", "id", "android"), Color.RED);
            notification.bigContentView.setViewVisibility(Resources.getSystem().getIdentifier("right_icon", "id", "android"), View.GONE);
        }
        notificationManager.notify(Integer.parseInt(timestamp.substring(6, timestamp.length()-1)), notification);
    }

    /**
     * Posts the picture notification for a stored push; tapping it opens IntroActivity with the
     * push category. The notification id is the push idx, so idx must parse as an int or
     * Integer.parseInt throws NumberFormatException, and a later push with the same idx replaces
     * this one.
     */
    private void sendNotification(Bitmap bitmap, String messageBody, String idx, PushData data) {

        LogUtil.e("sendNotification   :"+ idx + "push : " +(data));
        NotificationManager notificationManager = (NotificationManager)getSystemService(NOTIFICATION_SERVICE);
        String timestamp = String.valueOf(System.currentTimeMillis());

        Intent intent = new Intent(this, IntroActivity.class);
        intent.putExtra("category", data.getCategory());
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // For a 13-digit clock string the request code is (millis / 10) mod 1000000: 1234567890123
        // gives substring(6, 12) = "789012", i.e. 789012. A distinct code keeps a separate
        // PendingIntent, so FLAG_UPDATE_CURRENT does not replace the category extra of an earlier,
        // still-visible notification; codes repeat within the same 10 ms or every 10000000 ms.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, Integer.parseInt(timestamp.substring(6, timestamp.length()-1)), intent, PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.BigPictureStyle bigPictStyle = new NotificationCompat.BigPictureStyle()
                .bigPicture(bitmap)
                .setBigContentTitle(PreferUtil.getPreferences(FcmListenerService.this, "PREF_APP_NAME"))
                .setSummaryText(messageBody);

        RemoteViews remoteViews = new RemoteViews(getPackageName(), R.layout.remote_noti);
        remoteViews.setTextViewText(R.id.tvMsg, messageBody);

        Bitmap large_icon = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);

        // On Android 8+ the channel must exist before notify, and its id must match the one given
        // to the builder below.
        createChannel(notificationManager);

        // On Android 8+ the channel's settings govern sound, vibration and importance; on older
        // versions the builder's DEFAULT_VIBRATE, default sound and PRIORITY_MAX apply instead.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "모두마트 디자인")
                .setSmallIcon(R.drawable.notify_icon)
                .setLargeIcon(large_icon)
                .setContentTitle(PreferUtil.getPreferences(FcmListenerService.this, "PREF_APP_NAME"))
                .setContentText(messageBody)
                .setTicker(messageBody)
                .setAutoCancel(true)
                .setDefaults(Notification.DEFAULT_VIBRATE)
                .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                .setContentIntent(pendingIntent)
                .setPriority(Notification.PRIORITY_MAX)
                .setStyle(bigPictStyle);

        Notification notification = builder.build();
        // contentView and bigContentView can be null with newer builders, so each is checked;
        // getIdentifier looks up the platform's own text and right_icon view ids to turn the
        // message text red and hide the right-side icon.
        if (notification.contentView != null) {
            int textViewId = Resources.getSystem().getIdentifier("text", "id", "android");
            notification.contentView.setTextColor(textViewId, Color.RED);
            int rightIconId = Resources.getSystem().getIdentifier("right_icon", "id", "android");
            notification.contentView.setViewVisibility(rightIconId, View.GONE);
        }
        if (notification.bigContentView != null) {
            notification.bigContentView.setTextColor(Resources.getSystem().getIdentifier("text", "id", "android"), Color.RED);
            notification.bigContentView.setViewVisibility(Resources.getSystem().getIdentifier("right_icon", "id", "android"), View.GONE);
        }
        notificationManager.notify(Integer.parseInt(data.getIdx()), notification);
    }



    private void sendNotification(String messageBody, String idx) {

        LogUtil.e("sendNotification   : 2");
        NotificationManager notificationManager = (NotificationManager)getSystemService(NOTIFICATION_SERVICE);
        String timestamp = String.valueOf(System.currentTimeMillis());

        Intent intent = new Intent(this, IntroActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, Integer.parseInt(timestamp.substring(6, timestamp.length()-1)), intent, PendingIntent.FLAG_UPDATE_CURRENT);

        RemoteViews remoteViews = new RemoteViews(getPackageName(), R.layout.remote_noti);
        remoteViews.setTextViewText(R.id.tvMsg, messageBody);

        Bitmap large_icon = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(this)
                .setSmallIcon(R.drawable.notify_icon)
                .setLargeIcon(large_icon)
                .setContentTitle(PreferUtil.getPreferences(FcmListenerService.this, "PREF_APP_NAME"))
                .setContentText(messageBody)
                .setTicker(messageBody)
                .setAutoCancel(true)
                .setDefaults(Notification.DEFAULT_VIBRATE)
                .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                .setContentIntent(pendingIntent)
                .setPriority(Notification.PRIORITY_MAX);

        Notification notification = builder.build();
        int textViewId = Resources.getSystem().getIdentifier("text", "id", "android");
        notification.contentView.setTextColor(textViewId, Color.RED);
        int rightIconId = Resources.getSystem().getIdentifier("right_icon", "id", "android");
        notification.contentView.setViewVisibility(rightIconId, View.GONE);
        notificationManager.notify(Integer.parseInt(timestamp.substring(6, timestamp.length()-1)), notification);
    }

    /**
     * Text-only counterpart of the picture version: the same IntroActivity intent with category,
     * the same clock-based request code, the same channel and the same idx-based notification id,
     * which must parse as an int.
     */
    private void sendNotification(String messageBody, String idx, PushData data) {

        LogUtil.e("sendNotification    :" + idx + " 2 push : " +(data));
        NotificationManager notificationManager = (NotificationManager)getSystemService(NOTIFICATION_SERVICE);
        String timestamp = String.valueOf(System.currentTimeMillis());

        Intent intent = new Intent(this, IntroActivity.class);
        intent.putExtra("category", data.getCategory());
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, Integer.parseInt(timestamp.substring(6, timestamp.length()-1)), intent, PendingIntent.FLAG_UPDATE_CURRENT);

        RemoteViews remoteViews = new RemoteViews(getPackageName(), R.layout.remote_noti);
        remoteViews.setTextViewText(R.id.tvMsg, messageBody);

        Bitmap large_icon = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);


        createChannel(notificationManager);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "모두마트 디자인")
                .setSmallIcon(R.drawable.notify_icon)
                .setLargeIcon(large_icon)
                .setContentTitle(PreferUtil.getPreferences(FcmListenerService.this, "PREF_APP_NAME"))
                .setContentText(messageBody)
                .setTicker(messageBody)
                .setAutoCancel(true)
                .setDefaults(Notification.DEFAULT_VIBRATE)
                .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                .setContentIntent(pendingIntent)
                .setPriority(Notification.PRIORITY_MAX);

        Notification notification = builder.build();
        // Only contentView is recolored here, since this version sets no BigPictureStyle.
        if (notification.contentView != null) {
            int textViewId = Resources.getSystem().getIdentifier("text", "id", "android");
            notification.contentView.setTextColor(textViewId, Color.RED);
            int rightIconId = Resources.getSystem().getIdentifier("right_icon", "id", "android");
            notification.contentView.setViewVisibility(rightIconId, View.GONE);
        }
        notificationManager.notify(Integer.parseInt(data.getIdx()), notification);

    }

    /**
     * On Android 8+ registers the high-importance channel used by both posting methods, with red
     * lights, a vibration pattern and private lock-screen visibility; older versions skip it
     * because channels do not exist there. Calling it before every post is harmless, since
     * creating a channel whose id already exists does not add a second one.
     */
    private void createChannel(NotificationManager notificationManager) {
        //-------------------------------NotificationChannel  START
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CharSequence name = "예시상점";
            String description = "예시상점 푸쉬";
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel mChannel = new NotificationChannel("모두마트 디자인", name, importance);
            mChannel.setDescription(description);
            mChannel.enableLights(true);
            mChannel.setLightColor(Color.RED);
            mChannel.enableVibration(true);
            // The pattern alternates wait and vibrate durations in milliseconds, starting with a
            // 100 ms wait and then 200 ms of vibration.
            mChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
            // VISIBILITY_PRIVATE shows the notification on a secure lock screen but hides its
            // content.
            mChannel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
            notificationManager.createNotificationChannel(mChannel);
        }
    }

    /**
     * Returns true only for a non-empty idx with no stored push of that idx: null or "" gives
     * false, a new idx gives true, and one already saved gives false. Each call queries the
     * database.
     */
    private boolean checkPush(String idx) {
        boolean result = false;
        if(!TextUtils.isEmpty(idx)) {
            if(!SqlDbMgr.getInstance(FcmListenerService.this).existsPushData(idx)) {
                result = true;
            }
        }
        return result;
    }

    @Override
    public void onReceived(boolean success, TR_ID trId, JSONObject objResult) {

    }
}
