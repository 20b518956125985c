/*
 * Drives the intro activity through its first-run and failure paths, then checks what reached the
 * server and the preferences. Each test calls launch() and answers the dialogs in the order the
 * intro shows them: the terms, then marketing consent, then the recommender, then the main screen.
 * A missing phone number or a stopped server ends that chain early with a closing dialog. The
 * first test launches a second time to show that a registered device skips every dialog. The last
 * test calls Utils.versionCheck directly, without an activity.
 */
package com.tornerex.u00660.intro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.telephony.TelephonyManager;
import android.widget.EditText;
import android.widget.TextView;

import com.tornerex.u00660.AppTest;
import com.tornerex.u00660.R;
import com.tornerex.u00660.activity.IntroActivity;
import com.tornerex.u00660.activity.MainActivity;
import com.tornerex.u00660.utils.CryptoUtil;
import com.tornerex.u00660.utils.PreferUtil;
import com.tornerex.u00660.utils.Utils;

import org.junit.Test;

/** J1: the start, from the launcher to the main screen. */
public class IntroTest extends AppTest {

    @Test
    public void firstRunRegistersTheCustomerAndALaterRunGoesStraightToMain() {
        IntroActivity intro = launch();
        // Only a positive click after ticking the all-agree box moves on to the marketing dialog.
        // The decline test shows that a positive click without the box leads to the not-agree
        // prompt instead.
        AlertDialog terms = dialog("이용약관 동의");
        ((android.widget.CheckBox) terms.findViewById(R.id.cbAll)).setChecked(true);
        click(terms, DialogInterface.BUTTON_POSITIVE);
        click(dialog(app.getString(R.string.dialog_title_marketing)), DialogInterface.BUTTON_POSITIVE);
        AlertDialog recommend = dialog("추천인 등록");
        ((EditText) recommend.findViewById(R.id.dialog_recommend_2_edittext)).setText("01099998888");
        // The number typed here is later read back from the server's recommenders, under this
        // customer's key.
        click(recommend, DialogInterface.BUTTON_POSITIVE);
        MainActivity main = next(intro, MainActivity.class);

        // The server keys consents and recommenders by the PBE-encrypted phone, so the test
        // encrypts PHONE the same way to look them up.
        String customer = CryptoUtil.encryptoPBE(PHONE);
        assertEquals("Y", server.getConsents().get(customer));
        assertEquals("01099998888", server.getRecommenders().get(customer));
        // The token the app saved as PREF_GCM_ID must be the one the server stored under this
        // device's PREF_UUID, so registration sent both together.
        assertEquals(PreferUtil.getPreferences(app, "PREF_GCM_ID"),
                server.getTokens().get(PreferUtil.getPreferences(app, "PREF_UUID")).get("token").getAsString());
        // the store's config is kept and the main screen shows the store
        assertEquals("1201", PreferUtil.getPreferences(app, "PREF_PRODUCT"));
        // The title is polled rather than asserted at once, because it may be set after
        // MainActivity has opened.
        waitFor("the store name", () -> "행복마트".equals(((TextView) main.findViewById(R.id.include_top_title_TextView)).getText().toString()));

        // a later run asks nothing more
        IntroActivity again = launch();
        // The second launch finds the preferences written by the first run, so it reaches
        // MainActivity without any dialog.
        next(again, MainActivity.class);
        assertTrue(again.isFinishing());
        // the device id and the phone went over TLS only
        assertEquals("[]", server.getPlainRequests().toString());
    }

    @Test
    public void withoutAPhoneNumberTheAppCloses() {
        // With no line-1 number the intro cannot read the phone, so it shows the USIM error, whose
        // button closes the app.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setLine1Number(null);
        IntroActivity intro = launch();
        click(dialog(app.getString(R.string.error_msg_usim_app_finish)), DialogInterface.BUTTON_POSITIVE);
        assertTrue(intro.isFinishing());
    }

    @Test
    public void decliningTheTermsAsksAgainThenCloses() {
        IntroActivity intro = launch();
        click(dialog("이용약관 동의"), DialogInterface.BUTTON_POSITIVE);
        // On the not-agree prompt, the negative button returns to the terms and the positive
        // button closes the app. Declining the terms a second time therefore reaches the prompt
        // again, and confirming it finishes the intro.
        click(dialog(app.getString(R.string.dialog_msg_not_agree)), DialogInterface.BUTTON_NEGATIVE);
        click(dialog("이용약관 동의"), DialogInterface.BUTTON_NEGATIVE);
        click(dialog(app.getString(R.string.dialog_msg_not_agree)), DialogInterface.BUTTON_POSITIVE);
        assertTrue(intro.isFinishing());
        // The terms were never accepted, so no consent reached the server.
        assertTrue(server.getConsents().isEmpty());
    }

    @Test
    public void aFailedConfigRequestSaysSoAndCloses() {
        // Stopping the server before launch makes the first request, for the store's config, fail.
        server.stop();
        IntroActivity intro = launch();
        click(dialog(app.getString(R.string.error__connect_network_2)), DialogInterface.BUTTON_POSITIVE);
        assertTrue(intro.isFinishing());
    }

    /** A failed recommender check or registration says so and closes. */
    @Test
    public void failuresAroundTheRecommenderSaySoAndClose() throws Exception {
        IntroActivity intro = launch();
        AlertDialog terms = dialog("이용약관 동의");
        ((android.widget.CheckBox) terms.findViewById(R.id.cbAll)).setChecked(true);
        click(terms, DialogInterface.BUTTON_POSITIVE);
        AlertDialog marketing = dialog(app.getString(R.string.dialog_title_marketing));
        // The server is stopped only once the marketing dialog is up, so the request that fails is
        // the one sent for the marketing answer.
        server.stop();
        click(marketing, DialogInterface.BUTTON_POSITIVE);
        click(dialog(app.getString(R.string.error__connect_network_2)), DialogInterface.BUTTON_POSITIVE);
        assertTrue(intro.isFinishing());

        // The second launch opens directly on the recommender dialog, so the terms answers from
        // the failed run were kept.
        server.start();
        IntroActivity again = launch();
        AlertDialog recommend = dialog("추천인 등록");
        // Stopping the server after the dialog appears makes the recommender request fail, not the
        // config request.
        server.stop();
        ((EditText) recommend.findViewById(R.id.dialog_recommend_2_edittext)).setText("01099998888");
        click(recommend, DialogInterface.BUTTON_POSITIVE);
        click(dialog(app.getString(R.string.error__connect_network_2)), DialogInterface.BUTTON_POSITIVE);
        assertTrue(again.isFinishing());
    }

    @Test
    public void onlyANewerServerVersionAsksForTheUpdate() {
        // With the first argument newer ("1.1" against "1.0") the result is -1, the case the test
        // name ties to asking for an update. An equal or older first argument gives any other
        // value.
        assertEquals(-1, Utils.versionCheck("1.1", "1.0"));
        assertTrue(Utils.versionCheck("1.0", "1.0") != -1);
        assertTrue(Utils.versionCheck("0.9", "1.0") != -1);
    }
}
