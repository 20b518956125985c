package com.tornerex.u00660.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.tornerex.u00660.AppTest;
import com.tornerex.u00660.R;
import com.tornerex.u00660.activity.IntroActivity;
import com.tornerex.u00660.activity.MainActivity;
import com.tornerex.u00660.activity.PushPopupActivity;
import com.tornerex.u00660.db.SqlDbMgr;
import com.tornerex.u00660.dto.push.PushData;
import com.tornerex.u00660.fcm.FcmListenerService;
import com.tornerex.u00660.utils.PreferUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;
import java.util.Collections;

public class PushTest extends AppTest {

    private View tab(MainActivity main, int position) {
        return ((ViewGroup) ((ViewGroup) main.findViewById(R.id.activity_main_indicator)).getChildAt(0)).getChildAt(position);
    }

    /** The messages tab (last) once the start's two pushes (501, 502) are in. */
    private View messages(MainActivity main) {
        // The tab holds the label, then the unread count. The first run pulls two pushes (501,
        // 502), so the count reaches 2 before any test acts on it.
        View tab = tab(main, 5);
        waitFor("the pulled pushes", () -> texts(tab).equals("메시지\n2\n"));
        return tab;
    }

    private ListView inbox(MainActivity main) {
        // Page 5 is the messages tab, the same position that tab(main, 5) clicks.
        return main.getMainPageAdapter().getItem(5).getView().findViewById(R.id.listView);
    }

    private int rows(ListView list) {
        // The list has header views, so the rows are counted on the wrapped adapter, not the
        // header adapter.
        return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount();
    }

    private void tapRow(ListView list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    /** FCM delivers a message: the stand-in hands the intent's extras to onMessageReceived (the push's own idx in cnf_idx, the coupon's in idx; null leaves the key out). */
    private void push(String idx, String cnfIdx, String type, String msg, String image, String category) {
        Intent intent = new Intent(app, FcmListenerService.class);
        // The image goes under both img and full_image_url, so the picture is found whichever key
        // is read.
        String[][] extras = {{"msg", msg}, {"img", image}, {"full_image_url", image}, {"category", category}, {"cnf_idx", idx}, {"idx", cnfIdx}, {"type", type}};
        for (String[] extra : extras) {
            if (extra[1] != null) {
                intent.putExtra(extra[0], extra[1]);
            }
        }
        app.startService(intent);
        // Callers assert right after push(), so the delivered message must be processed here
        // before returning.
        runServices();
    }

    private Notification notification(int id) {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(id);
    }

    /** A posted notification goes to a channel that exists (API 26+ drops it otherwise). */
    private void assertChannel(Notification n) {
        assertNotNull(((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotificationChannel(n.getChannelId()));
    }

    private void background() {
        ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo();
        info.processName = app.getPackageName();
        // Marking the app's own process as cached puts it out of the foreground. The push then
        // takes the background path: a notification with a picture and PushPopupActivity instead
        // of the in-app dialog.
        info.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(info));
    }

    /** J23: the inbox lists today's pushes; a tap reads one, "보러가기" opens the sale tab, a coupon push receives its coupon. */
    @Test
    public void inbox() {
        MainActivity main = firstRun();
        View tab = messages(main);
        tab.performClick();
        ListView list = inbox(main);
        assertEquals(2, rows(list));
        assertTrue(texts(list.getAdapter().getView(1, null, list)).startsWith("오늘의 특가! 설향 딸기 8,900원\n"));
        tapRow(list, 1);
        click(dialog("오늘의 특가! 설향 딸기 8,900원"), DialogInterface.BUTTON_POSITIVE);
        assertEquals("메시지\n1\n", texts(tab));
        assertEquals(3, main.getViewPagerPosition());

        tab.performClick();
        tapRow(list, 0);
        AlertDialog coupon = dialog("1,000원 할인 쿠폰이 도착했어요");
        assertEquals("쿠폰받기", coupon.getButton(DialogInterface.BUTTON_POSITIVE).getText());
        click(coupon, DialogInterface.BUTTON_POSITIVE);
        dialog(app.getString(R.string.dialog_msg_get_coupon));
        waitFor("the coupon push deleted", () -> rows(list) == 1);
    }

    /** J23 rules: the inbox keeps today's pushes only; the badge counts unread ones; long press deletes one or all, and on the empty list asks nothing. */
    @Test
    public void inboxRules() {
        PushData yesterday = new PushData();
        yesterday.setIdx("400");
        yesterday.setMessage("어제의 특가");
        // The push is dated exactly 24 h (86,400,000 ms) ago and inserted before firstRun, so the
        // start must prune it as not from today.
        yesterday.setDate(String.valueOf(System.currentTimeMillis() - 24 * 60 * 60 * 1000L));
        SqlDbMgr.getInstance(app).insertPushDatas(yesterday);
        MainActivity main = firstRun();
        View tab = messages(main);
        assertFalse(SqlDbMgr.getInstance(app).existsPushData("400"));
        tab.performClick();
        ListView list = inbox(main);
        assertEquals(2, rows(list));

        // Each step is {dialog item, rows left}. Item 2 cancels and leaves 2 rows, item 0 deletes
        // one and leaves 1, and item 1 deletes all and leaves 0.
        for (int[] step : new int[][]{{2, 2}, {0, 1}, {1, 0}}) {  // cancel, delete, delete all: rows left
            list.getOnItemLongClickListener().onItemLongClick(list, list.getAdapter().getView(0, null, list), 0, 0);
            shadowOf(dialog("전체삭제")).clickOnItem(step[0]);
            waitFor("rows left", () -> rows(inbox(main)) == step[1]);
            // With no unread pushes the badge is dropped and only the label remains.
            assertEquals(step[1] == 0 ? "메시지\n" : "메시지\n" + step[1] + "\n", texts(tab));
        }
        assertTrue(texts(main.getMainPageAdapter().getItem(5).getView()).contains("받은 메시지가 없습니다."));
        // the empty list has nothing to delete: a long press on its text asks nothing
        ListView empty = inbox(main);
        empty.getOnItemLongClickListener().onItemLongClick(empty, empty.getAdapter().getView(0, null, empty), 0, 0);
        // The latest dialog is the one dismissed by the last step. A new question would have
        // become the latest and be showing.
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    /** J24: an FCM coupon push in the background is stored, counted and notified with its picture; its popup reaches the live main screen, which receives the coupon; the notification opens the sale tab. */
    @Test
    public void pushInBackground() {
        MainActivity main = firstRun();
        // The first main screen is kept here so that the popup's path back through the intro can
        // be delivered to it with newIntent.
        ActivityController<? extends Activity> live = controller;
        View tab = messages(main);
        waitFor("the start's notifications", () -> notification(501) != null && notification(502) != null);
        assertChannel(notification(501));
        background();
        push("601", "1", "mt_coupon", "3,000원 할인 쿠폰을 드려요", "http://shop-server.example/images/push_601.png", "7");
        assertEquals("메시지\n3\n", texts(tab));
        PushPopupActivity popup = next(main, PushPopupActivity.class);
        waitFor("the notification", () -> notification(601) != null);
        Notification n = notification(601);
        assertChannel(n);
        assertNotNull(n.extras.get(Notification.EXTRA_PICTURE));
        assertEquals("3,000원 할인 쿠폰을 드려요", n.extras.getString(Notification.EXTRA_TEXT));

        click(dialog("3,000원 할인 쿠폰을 드려요"), DialogInterface.BUTTON_POSITIVE);
        IntroActivity intro = next(popup, IntroActivity.class);
        // The intro's intent for MainActivity goes to the live main screen, not a new one, and
        // that screen receives the coupon.
        live.newIntent(started(intro, MainActivity.class));
        dialog(app.getString(R.string.dialog_msg_get_coupon));

        Intent open = shadowOf(n.contentIntent).getSavedIntent();
        // The notification's saved intent is replayed through a fresh IntroActivity, which must
        // land on the sale tab (page 3).
        MainActivity opened = next(Robolectric.buildActivity(IntroActivity.class, open).setup().get(), MainActivity.class);
        assertEquals(3, opened.getViewPagerPosition());
        // Opening the push from its notification marks it read ("1").
        assertEquals("1", SqlDbMgr.getInstance(app).selectPushDataIdx("601").getRead());
    }

    /** J24 rules: in front a push shows the in-app popup, a coupon is received once; a text push is notified without a picture; push off stores without notifying, a push without picture or type too. */
    @Test
    public void pushInFrontAndPushOff() {
        MainActivity main = firstRun();
        View tab = messages(main);
        // the same coupon twice: received, then refused; either way the push is deleted
        Object[][] coupons = {{"701", R.string.dialog_msg_get_coupon}, {"702", R.string.dialog_msg_get_coupon_fail}};
        for (Object[] coupon : coupons) {
            push((String) coupon[0], "2", "mt_coupon", "쿠폰 " + coupon[0], "", "0");
            AlertDialog popup = dialog("쿠폰 " + coupon[0]);
            assertEquals("쿠폰받기", popup.getButton(DialogInterface.BUTTON_POSITIVE).getText());
            click(popup, DialogInterface.BUTTON_POSITIVE);
            dialog(app.getString((Integer) coupon[1]));
            assertEquals("D", SqlDbMgr.getInstance(app).selectPushDataIdx((String) coupon[0]).getState());
        }
        // In front, the first coupon push gets both the in-app popup and a notification.
        Notification n = notification(701);
        assertChannel(n);
        assertNull(n.extras.get(Notification.EXTRA_PICTURE));

        PreferUtil.setPreferencesBoolean(app, "PREF_PUSH_ON", false);
        push("703", "", null, "내일 아침 8시 오픈", null, "0");   // no picture, no type
        // The count is 3: the start's 501 and 502 plus 703. The two coupon pushes were deleted and
        // are not counted.
        assertEquals("메시지\n3\n", texts(tab));
        assertNull(notification(703));
    }

    /** The server sends a text push from now on (2081). */
    private void serverPush(String idx, String message, boolean autoRequest) throws Exception {
        // The pushes are added through the private mData field, so the next pull returns them.
        Field data = server.getClass().getDeclaredField("mData");
        data.setAccessible(true);
        JsonObject push = new JsonObject();
        for (String[] kv : new String[][]{{"idx", idx}, {"message", message}, {"img_url", ""}, {"full_image_url", ""},
                {"category", "0"}, {"push_type", ""}, {"division_idx", ""}, {"rsvt_time", "00:00:01"}}) {
            push.addProperty(kv[0], kv[1]);
        }
        // auto_request is a JSON boolean, not a string. When false, the check cancels the hourly
        // alarm.
        push.addProperty("auto_request", autoRequest);
        ((JsonObject) data.get(server)).getAsJsonArray("pushs").add(push);
    }

    /** J24: the hourly PUSH_CHECK alarm pulls new pushes the way the start does (push on: notified; off: not); auto_request false stops it. */
    @Test
    public void hourlyPushCheck() throws Exception {
        MainActivity main = firstRun();
        View tab = messages(main);
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        // 60 × 60 × 1000 = 3,600,000 ms, one hour between checks.
        assertEquals(60 * 60 * 1000, alarms.peekNextScheduledAlarm().interval);

        serverPush("503", "마감 세일 30%", true);
        alarms.fireAlarm(alarms.peekNextScheduledAlarm());
        waitFor("the pulled push", () -> texts(tab).equals("메시지\n3\n"));
        dialog("마감 세일 30%");
        assertChannel(notification(503));

        serverPush("504", "내일 휴무 안내", false);
        // Push is turned off before the alarm fires: 504 must be stored and counted (4) but not
        // notified.
        PreferUtil.setPreferencesBoolean(app, "PREF_PUSH_ON", false);
        alarms.fireAlarm(alarms.peekNextScheduledAlarm());
        waitFor("the next pulled push", () -> texts(tab).equals("메시지\n4\n"));
        assertNull(notification(504));
        // The second push carried auto_request false, so no alarm is left scheduled.
        assertTrue(alarms.getScheduledAlarms().isEmpty());
    }
}
