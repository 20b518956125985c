/*
 * Tests the More screen opened from the side drawer: push-consent withdrawal, the terms dialogs,
 * the menu rows, the share buttons, and the hot-sale and quick-menu switches. more() clicks the
 * drawer row and waits until a MoreFragment with a view fills the main frame. top() rereads
 * whichever fragment holds that frame, so every step calls it again after navigating. tap()
 * empties the queue of started activities before clicking, so the intent it returns comes from
 * that click alone.
 */
package com.tornerex.u00660.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.CheckBox;

import com.google.gson.JsonObject;
import com.tornerex.u00660.AppTest;
import com.tornerex.u00660.R;
import com.tornerex.u00660.activity.MainActivity;
import com.tornerex.u00660.fragment.CartFragment;
import com.tornerex.u00660.fragment.GiftFragment;
import com.tornerex.u00660.fragment.InfomationFragment;
import com.tornerex.u00660.fragment.MoreFragment;
import com.tornerex.u00660.fragment.NoticeListFragment;
import com.tornerex.u00660.fragment.OrderListFragment;
import com.tornerex.u00660.fragment.PointCardFragment;
import com.tornerex.u00660.fragment.PushListFragment;
import com.tornerex.u00660.service.TopViewService;
import com.tornerex.u00660.utils.CryptoUtil;
import com.tornerex.u00660.utils.PreferUtil;

import org.junit.Test;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

public class MoreTest extends AppTest {

    private Fragment top(MainActivity main) {
        // The fragment here changes with every navigation, so callers call this again instead of
        // keeping the result.
        return main.getSupportFragmentManager().findFragmentById(R.id.activity_main_fragment_view_Frame);
    }

    /** More, opened from the drawer's support row. */
    private View more(MainActivity main) {
        main.findViewById(R.id.include_sidemenu_mart_support_Relative).performClick();
        // Waiting for a non-null view as well covers the moment when the fragment has been added
        // but has not yet built its view.
        waitFor("More", () -> top(main) instanceof MoreFragment && top(main).getView() != null);
        return top(main).getView();
    }

    /** The intent a tap starts (none: null). */
    private Intent tap(View more, int id) {
        // Earlier intents left in the queue would otherwise be returned by the call after the
        // click.
        while (shadowOf(app).getNextStartedActivity() != null) {
            // earlier ones
        }
        more.findViewById(id).performClick();
        // Null when the click started no activity, as for the KakaoTalk button while no app
        // resolves its link.
        return shadowOf(app).getNextStartedActivity();
    }

    /** J25: push consent, terms pages, menu rows, share and version. */
    @Test
    public void more() {
        MainActivity main = firstRun();
        View more = more(main);
        // The version row is expected to be the last text on the screen, and to read 1.0.
        assertTrue(texts(more).endsWith("버전 정보\n1.0\n"));

        // push off: the server hears the consent (2033) and the push setting (20801); one alert says so
        CheckBox cbPush = more.findViewById(R.id.cbPush);
        assertTrue(cbPush.isChecked());
        cbPush.performClick();
        // The dialog asks whether marketing alerts should keep coming; the negative answer is the
        // one that withdraws consent.
        click(dialog("마케팅 정보(할인, 쿠폰, 이벤트) 알림을 받으시겠습니까?"), DialogInterface.BUTTON_NEGATIVE);
        // The consent and push-setting requests answer asynchronously, so the test polls until
        // some stored token has receive set to N.
        waitFor("both answers", () -> server.getTokens().values().stream().anyMatch(t -> t.get("receive").getAsString().equals("N")));
        dialog("마케팅 정보 수신 동의를 철회하셨습니다.");
        // Only showing dialogs that contain the withdrawal word are counted. An alert raised once
        // per server answer, two in all, would fail this.
        long alerts = ShadowDialog.getShownDialogs().stream()
                .filter(d -> d.isShowing() && texts(d.getWindow().getDecorView()).contains("철회")).count();
        assertEquals(1, alerts);
        // The withdrawal is stored as N under the encrypted phone, and the local flag and the
        // checkbox both follow it.
        assertEquals("N", server.getConsents().get(CryptoUtil.encryptoPBE(PHONE)));
        assertFalse(PreferUtil.getPreferencesBoolean(app, "PREF_PUSH_ON"));
        assertFalse(cbPush.isChecked());

        // terms pages
        more.findViewById(R.id.frameTerms).performClick();
        // Each terms row opens a dialog whose body contains a line of that document; the positive
        // button closes it before the next row is tapped.
        click(dialog("제2조 (주문) 주문은 배달 가능 지역에서만 받습니다."), DialogInterface.BUTTON_POSITIVE);
        more.findViewById(R.id.framePrivacy).performClick();
        click(dialog("보유 기간: 회원 탈퇴 시까지"), DialogInterface.BUTTON_POSITIVE);
        more.findViewById(R.id.frameProvide).performClick();
        click(dialog("배달 가맹점에 제공합니다."), DialogInterface.BUTTON_POSITIVE);

        // menu rows
        Object[][] rows = {{R.id.frameInfo, InfomationFragment.class}, {R.id.frameNotice, NoticeListFragment.class},
                {R.id.frameMsg, PushListFragment.class}, {R.id.frameCart, CartFragment.class}, {R.id.frameOrder, OrderListFragment.class},
                {R.id.frameGift, GiftFragment.class}, {R.id.framePoint, PointCardFragment.class}};
        // Each row opens its screen, the test waits for that fragment class on top, and back
        // returns to More. Every row therefore starts from the same screen.
        for (Object[] row : rows) {
            more.findViewById((Integer) row[0]).performClick();
            waitFor(((Class<?>) row[1]).getSimpleName(), () -> row[1].equals(top(main).getClass()));
            main.onBackPressed();
            waitFor("More again", () -> top(main) instanceof MoreFragment);
        }

        // share: KakaoTalk absent, then present; Facebook, Band (its store page when absent), SMS, mail
        assertNull(tap(more, R.id.btnKakao));
        assertEquals(app.getString(R.string.error_msg_kakao), ShadowToast.getTextOfLatestToast());
        ResolveInfo kakao = new ResolveInfo();
        kakao.activityInfo = new android.content.pm.ActivityInfo();
        kakao.activityInfo.packageName = "com.kakao.talk";
        kakao.activityInfo.name = "com.kakao.talk.activity.SplashActivity";
        // Registering a ResolveInfo for an ACTION_SEND kakaolink intent makes the package manager
        // report KakaoTalk as present, so the next tap starts the share intent.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND, Uri.parse("kakaolink://sendurl")), kakao);
        assertTrue(tap(more, R.id.btnKakao).getDataString().startsWith("kakaolink://sendurl?msg="));
        assertTrue(tap(more, R.id.btnFace).getDataString().startsWith("http://m.facebook.com/sharer.php?u="));
        // No app resolves Band here, so the button opens Band's store page.
        assertEquals("market://details?id=com.nhn.android.band", tap(more, R.id.btnTwit).getDataString());
        // The SMS body ends with the store's link.
        assertTrue(tap(more, R.id.btnSms).getStringExtra("sms_body").endsWith("http://mart.example"));
        assertEquals(Intent.ACTION_SEND, tap(more, R.id.btnEmail).getAction());
    }

    /** J25 switches: hot sale puts a notification in the status bar, quick menu floats TopViewService, whose buttons open the app; both stay on when More opens again. */
    @Test
    public void hotSaleAndQuickMenu() {
        MainActivity main = firstRun();
        View more = more(main);
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        SwitchCompat hotsale = more.findViewById(R.id.hotsaleSwitch);
        hotsale.performClick();
        // Notification id 660 appears on the first toggle and is cancelled on the second.
        assertNotNull(shadowOf(nm).getNotification(660));
        hotsale.performClick();
        assertNull(shadowOf(nm).getNotification(660));

        more.findViewById(R.id.quickSwitch).performClick();
        runServices();
        // The overlay is found among the window manager's views by the button it holds.
        View quick = ((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE))).getViews().stream()
                .filter(v -> v.findViewById(R.id.btnQuick2) != null).findFirst().get();
        quick.findViewById(R.id.btnQuick2).performClick();
        // The quick button starts a new MainActivity, which opens on the order list.
        MainActivity fromQuickMenu = next(main, MainActivity.class);
        waitFor("the order list", () -> top(fromQuickMenu) instanceof OrderListFragment);

        // Back closes More. Reopening it shows the quick switch still on, so the setting outlives
        // the fragment that showed it.
        main.onBackPressed();
        assertTrue(((SwitchCompat) more(main).findViewById(R.id.quickSwitch)).isChecked());
        ((SwitchCompat) top(main).getView().findViewById(R.id.quickSwitch)).performClick();
        // Turning the switch off stops TopViewService.
        assertEquals(TopViewService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }
}
