package com.tornerex.u00660;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.IntentService;
import android.app.Service;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tornerex.u00660.activity.IntroActivity;
import com.tornerex.u00660.activity.MainActivity;
import com.tornerex.u00660.db.SqlDbBase;
import com.tornerex.u00660.db.SqlDbMgr;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.StoreServer;

/**
 * Runs the app as a user drives it, against the stand-in server started for each test, on a phone in Korea
 * (the test JVM runs in Asia/Seoul, see the pom).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /**
     * Set as the line-1 number of the telephony service, so the app reads it as the phone's
     * number.
     */
    protected static final String PHONE = "01012345678";
    /**
     * Order matters: launch checks only the first entry, and its grant results follow this order.
     */
    protected static final String[] PERMISSIONS = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    protected StoreServer server;
    protected Application app;

    @Before
    public void startServer() throws Exception {
        // A new server per test, so data changed by one test never reaches another.
        server = new StoreServer();
        server.start();
        app = RuntimeEnvironment.getApplication();
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setLine1Number(PHONE);
    }

    /**
     * The app's SQLite helpers and the local broadcasts live in static fields, which outlive the test's app (the
     * broadcasts would still reach earlier tests' activities): each test gets its own.
     */
    @Before
    public void freshSingletons() throws Exception {
        // Clearing each static instance makes the next getInstance build a new one on this test's
        // app. LocalBroadcastManager names its field "mInstance", the app's classes "instance".
        for (Class<?> cls : new Class<?>[]{SqlDbMgr.class, SqlDbBase.class, LocalBroadcastManager.class}) {
            java.lang.reflect.Field instance = cls.getDeclaredField(cls == LocalBroadcastManager.class ? "mInstance" : "instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Lets the app run (its looper, delayed messages, the server's answers) until the condition holds. */
    protected void waitFor(String what, BooleanSupplier condition) {
        // Gives up after 60 s of real time. Each round runs started services, advances the main
        // looper by 50 ms, then checks.
        long end = System.currentTimeMillis() + 60000;
        while (System.currentTimeMillis() < end) {
            runServices();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                // A short real pause lets the server's threads answer between rounds.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        fail("timed out waiting for " + what);
    }

    /** Runs the services the app started, as the system would. */
    protected void runServices() {
        Intent intent;
        // Loops until no started intent is left, so services started by other services also run.
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            try {
                Class<?> cls = Class.forName(intent.getComponent().getClassName());
                if (IntentService.class.isAssignableFrom(cls)) {
                    // An IntentService does its work in handleIntent. Other services get one start
                    // with flags 0 and start id 1.
                    Robolectric.buildIntentService(cls.asSubclass(IntentService.class), intent).create().handleIntent();
                } else {
                    Robolectric.buildService(cls.asSubclass(Service.class), intent).create().startCommand(0, 1);
                }
            } catch (ClassNotFoundException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** The alert dialog on top, once one with this title or text shows. */
    protected AlertDialog dialog(final String text) {
        // Only the latest dialog is examined, so a match hidden under a newer dialog is never
        // found.
        waitFor("a dialog with " + text, () -> {
            AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
            return d != null && d.isShowing() && texts(d.getWindow().getDecorView()).contains(text);
        });
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    protected void click(AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        // Idling the looper runs the work the click posted before the test goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Every text a view tree shows. */
    protected static String texts(View view) {
        StringBuilder sb = new StringBuilder();
        collect(view, sb);
        return sb.toString();
    }

    private static void collect(View view, StringBuilder sb) {
        // Hidden views and their children are skipped, as are empty texts. Each text ends with
        // "\n", in depth-first order, e.g. "a\nb\n".
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            sb.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), sb);
            }
        }
    }

    /** The launcher opens the intro; the user answers the permission guide and grants both permissions. */
    protected IntroActivity launch() {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(app, IntroActivity.class);
        // setup takes the intro through create, start and resume.
        IntroActivity intro = Robolectric.buildActivity(IntroActivity.class, intent).setup().get();
        // The permission guide only shows while the first permission is missing. Both are then
        // granted and the result is delivered by hand with request code 1.
        if (app.checkSelfPermission(PERMISSIONS[0]) != PackageManager.PERMISSION_GRANTED) {
            click(dialog("사용 권한 안내"), DialogInterface.BUTTON_POSITIVE);
            shadowOf(app).grantPermissions(PERMISSIONS);
            intro.onRequestPermissionsResult(1, PERMISSIONS, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        }
        return intro;
    }

    /** The last activity next() built. */
    protected ActivityController<? extends Activity> controller;

    /** The activity the given one starts, once it starts one. */
    protected <T extends Activity> T next(final Activity from, Class<T> cls) {
        ActivityController<T> built = Robolectric.buildActivity(cls, started(from, cls)).setup();
        // Kept so tests can pause, resume or recreate the activity.
        controller = built;
        return built.get();
    }

    /** The intent with which the given activity starts one of the class, once it does. */
    protected Intent started(final Activity from, Class<? extends Activity> cls) {
        final List<Intent> started = new ArrayList<>();
        waitFor(cls.getSimpleName(), () -> {
            // Each poll consumes an intent, so activities of other classes started meanwhile are
            // dropped. The first match is returned.
            Intent i = shadowOf(from).getNextStartedActivity();
            if (i != null && i.getComponent() != null && cls.getName().equals(i.getComponent().getClassName())) {
                started.add(i);
            }
            return !started.isEmpty();
        });
        return started.get(0);
    }

    /** A first run: terms agreed, marketing result seen, recommender skipped; the main screen. */
    protected MainActivity firstRun() {
        IntroActivity intro = launch();
        AlertDialog terms = dialog("이용약관 동의");
        ((android.widget.CheckBox) terms.findViewById(R.id.cbAll)).setChecked(true);
        click(terms, DialogInterface.BUTTON_POSITIVE);
        click(dialog(app.getString(R.string.dialog_title_marketing)), DialogInterface.BUTTON_POSITIVE);
        click(dialog("추천인 등록"), DialogInterface.BUTTON_POSITIVE);
        click(dialog("추천인을 등록 안하시겠습니까?"), DialogInterface.BUTTON_POSITIVE);
        MainActivity main = next(intro, MainActivity.class);
        assertNotNull(main);
        return main;
    }
}
