/*
 * Robolectric tests that drive the main activity through the coupon tab, the gift screen and the
 * point card screen, tapping views and confirming dialogs as a user would, then checking the text
 * the views show. Each test starts from firstRun() and works through the private helpers below:
 * menu() opens a side-menu row, shown() waits until the main frame holds a fragment of a given
 * class, and decode() reads a barcode image back with ZXing. Steps that depend on content loading
 * later are gated by waitFor() with a condition, so each check comes after its matching wait.
 */
package com.tornerex.u00660.coupon;

import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.Fragment;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.tornerex.u00660.AppTest;
import com.tornerex.u00660.R;
import com.tornerex.u00660.activity.BarcodeViewActivity;
import com.tornerex.u00660.activity.ImageActivity;
import com.tornerex.u00660.activity.IntroActivity;
import com.tornerex.u00660.activity.MainActivity;
import com.tornerex.u00660.activity.PushPopupActivity;
import com.tornerex.u00660.db.SqlDbMgr;
import com.tornerex.u00660.fragment.CouponDetailFragment;
import com.tornerex.u00660.fragment.CouponFragment;
import com.tornerex.u00660.fragment.GiftFragment;
import com.tornerex.u00660.fragment.MainFragmentNew;
import com.tornerex.u00660.fragment.MoreFragment;
import com.tornerex.u00660.fragment.MyCouponDetailFragment;
import com.tornerex.u00660.fragment.PointCardFragment;
import com.tornerex.u00660.utils.PreferUtil;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.text.SimpleDateFormat;
import java.util.Date;

/** J17 coupons, J18 today's gift, J19 point card. */
public class CouponTest extends AppTest {
    /**
     * The usage-period line the expected coupon texts append, newline included, because the
     * texts() results compared here end every line with a newline.
     */
    private static final String PERIOD = "사용기간 : 2026-01-01 ~ 2099-12-31\n";

    /** J17: the coupons tab lists the coupons with their images; one is downloaded, then shows among my coupons. */
    @Test
    public void couponsTab() {
        MainActivity main = firstRun();
        View tab = couponTab(main);
        ListView coupons = tab.findViewById(R.id.listView);
        ListView mine = tab.findViewById(R.id.listViewMy);
        // Waits for an entry further down the list, so the list has finished loading before the
        // order check on the next line.
        waitFor("the coupons", () -> texts(coupons).contains("행복분식 2,000원 할인\n" + PERIOD));
        assertTrue(texts(coupons).startsWith("3,000원 할인 쿠폰\n" + PERIOD + "1,000원 할인 쿠폰\n"));
        // Row 0 is the 3,000 won coupon, as the order check above shows.
        View row = row(coupons, 0);
        // The row image arrives later than the row text, so this waits until the ImageView has a
        // drawable.
        waitFor("the coupon image", () -> ((ImageView) row.findViewById(R.id.imageView)).getDrawable() != null);

        row.performClick();
        View detail = shown(main, CouponDetailFragment.class);
        // The expected detail text ends with the get button's label, since texts() covers every
        // text view in the fragment.
        assertEquals("3,000원 할인 쿠폰\n20,000원 이상 구매 시 사용 가능\n3,000원 할인\n" + PERIOD
                + "2만원 이상 앱 주문 시 3,000원을 할인해 드립니다.\n쿠폰 받기\n", texts(detail));
        detail.findViewById(R.id.ivCouponDetail).performClick();
        // Tapping the detail image starts ImageActivity with the image path in the "img" extra.
        assertTrue(next(main, ImageActivity.class).getIntent().getStringExtra("img").endsWith("cp_1_info.png"));
        detail.findViewById(R.id.btnGet).performClick();
        // Receiving the coupon needs the confirmation dialog accepted.
        click(dialog(app.getString(R.string.dialog_msg_get_coupon)), BUTTON_POSITIVE);

        // After the coupon is received the tab shows my coupons in place of the coupon list, so
        // the list must be hidden as well as the name present.
        waitFor("my coupons", () -> texts(tab).contains("3,000원 할인 쿠폰") && !coupons.isShown());
        row(mine, 0).performClick();
        detail = shown(main, MyCouponDetailFragment.class);
        // A received coupon's detail starts with its coupon number.
        assertTrue(texts(detail).startsWith("No. 6600000001\n3,000원 할인 쿠폰\n"));
        // For a coupon already owned, the online button shows and the get button is hidden.
        assertTrue(detail.findViewById(R.id.btnOnline).isShown());
        assertFalse(detail.findViewById(R.id.btnGet).isShown());
    }

    /** J18: the gift is received once, then the screen says when. */
    @Test
    public void todaysGift() {
        MainActivity main = firstRun();
        menu(main, R.id.include_sidemenu_mart_gift_Relative);
        View gift = shown(main, GiftFragment.class);
        waitFor("the request view", () -> gift.findViewById(R.id.btnGift).isShown());
        gift.findViewById(R.id.btnGift).performClick();
        click(dialog(app.getString(R.string.dialog_msg_get_gift)), BUTTON_POSITIVE);
        click(dialog(app.getString(R.string.dialog_msg_process_success)), BUTTON_POSITIVE);
        // The received time is checked only by today's date in this format, so the expected text
        // never hard-codes a day.
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        waitFor("the received view", () -> texts(gift).startsWith("행복마트 오늘의 선물을 이미 받으셨습니다.\n받은 시각 : " + today));
        assertFalse(gift.findViewById(R.id.btnGift).isShown());

        // once a day: opened again (from More), it says so at once
        back(main);
        // The second way in goes through the support row to the More screen and its gift frame.
        menu(main, R.id.include_sidemenu_mart_support_Relative);
        shown(main, MoreFragment.class).findViewById(R.id.frameGift).performClick();
        View again = shown(main, GiftFragment.class);
        waitFor("the received view", () -> texts(again).contains("받은 시각 : " + today));
        assertFalse(again.findViewById(R.id.btnGift).isShown());
    }

    /** J19: the home card and the point card screen show the barcodes; each opens full screen. */
    @Test
    public void pointCard() throws Exception {
        MainActivity main = firstRun();
        // The home card lives inside the main fragment rather than on top of the tabs, so it is
        // found with fragment() and not shown().
        View home = fragment(main, MainFragmentNew.class).getView().findViewById(R.id.pointFrame);
        waitFor("the home card", () -> texts(home).contains("1250"));
        assertEquals("포인트카드\n적립 포인트 \n1250\n6600012345678\n", texts(home));
        // Decoding the image checks that the barcode holds the same number as its caption.
        assertEquals("6600012345678", decode(home.findViewById(R.id.pointcard_imageView)));
        ((ViewGroup) home).getChildAt(0).performClick();
        // The full-screen activity shows only the barcode number.
        assertEquals("6600012345678\n", texts(next(main, BarcodeViewActivity.class).getWindow().getDecorView()));

        menu(main, R.id.include_sidemenu_mart_pointcard_Relative);
        View card = shown(main, PointCardFragment.class);
        waitFor("the barcode", () -> ((ImageView) card.findViewById(R.id.ivPoint)).getDrawable() != null);
        assertEquals("12345678", decode(card.findViewById(R.id.ivPoint)));   // barcode_type 1: without 010
        card.findViewById(R.id.ivPoint).performClick();
        assertEquals("12345678\n", texts(next(main, BarcodeViewActivity.class).getWindow().getDecorView()));
    }

    /** Coupons and my coupons each in their own list, the one showing reloaded; a push coupon received; a used one gone. */
    @Test
    public void couponRules() {
        firstRun();
        // the coupon push (stored at the start) opened from its popup: the app opens and receives the coupon
        waitFor("the coupon push", () -> SqlDbMgr.getInstance(app).selectPushDataIdx("502").getIdx() != null);
        // The popup is built directly with the push index as its "idx" extra.
        PushPopupActivity popup = Robolectric.buildActivity(PushPopupActivity.class,
                new Intent(app, PushPopupActivity.class).putExtra("idx", "502")).setup().get();
        click(dialog("1,000원 할인 쿠폰이 도착했어요"), BUTTON_POSITIVE);
        // Accepting the popup passes through IntroActivity before MainActivity opens.
        MainActivity main = next(next(popup, IntroActivity.class), MainActivity.class);
        // The main activity then offers the pushed coupon, which is accepted here.
        click(dialog(app.getString(R.string.dialog_msg_get_coupon)), BUTTON_POSITIVE);

        View tab = couponTab(main);
        ListView coupons = tab.findViewById(R.id.listView);
        ListView mine = tab.findViewById(R.id.listViewMy);
        // The two buttons toggle which list shows: each check below requires one list visible and
        // the other hidden.
        tab.findViewById(R.id.btnMyCoupon).performClick();
        waitFor("my coupons", () -> mine.isShown() && texts(mine).equals("1,000원 할인 쿠폰\n" + PERIOD));
        assertFalse(coupons.isShown());
        tab.findViewById(R.id.btnCoupon).performClick();
        waitFor("the coupons", () -> coupons.isShown() && texts(coupons).contains("행복분식"));
        assertFalse(mine.isShown());
        tab.findViewById(R.id.btnMyCoupon).performClick();
        waitFor("my coupons", () -> texts(mine).contains("1,000원"));

        // used in the store: gone from my coupons, which are reloaded
        row(mine, 0).performClick();
        View detail = shown(main, MyCouponDetailFragment.class);
        assertTrue(texts(detail).endsWith("매장 직원에게 이 화면을 보여주신 후 사용 버튼을 눌러주세요.\n쿠폰 사용하기\n"));
        detail.findViewById(R.id.btnGet).performClick();
        click(dialog(app.getString(R.string.dialog_msg_coupon_use)), BUTTON_POSITIVE);
        click(dialog(app.getString(R.string.dialog_msg_coupon_used)), BUTTON_POSITIVE);
        // Using the coupon pops the detail, so this waits for an empty back stack and a reloaded
        // list without the coupon.
        waitFor("my coupons reloaded", () -> main.getSupportFragmentManager().getBackStackEntryCount() == 0
                && mine.isShown() && !texts(mine).contains("1,000원"));

        // and not to be had again
        tab.findViewById(R.id.btnCoupon).performClick();
        waitFor("the coupons", () -> coupons.isShown() && texts(coupons).contains("행복분식"));
        // Row 1 is the 1,000 won coupon already received and used, so asking for it again must
        // bring the failure dialog.
        row(coupons, 1).performClick();
        shown(main, CouponDetailFragment.class).findViewById(R.id.btnGet).performClick();
        // The failure dialog is only looked up, not clicked: its presence is the check.
        dialog(app.getString(R.string.dialog_msg_get_coupon_fail));
    }

    /** The point card barcode per barcode type, and a customer without a card. */
    @Test
    public void barcodeTypes() throws Exception {
        MainActivity main = firstRun();
        // Type 0 gives the number with its 010 prefix, type 2 a shorter six-digit number.
        PreferUtil.setPreferencesInt(app, "PREF_BARCODE_TYPE", 0);
        assertEquals("01012345678", pointCardBarcode(main));
        // The test goes back between the two reads so the point card screen is opened anew under
        // the changed preference.
        back(main);
        PreferUtil.setPreferencesInt(app, "PREF_BARCODE_TYPE", 2);
        assertEquals("123456", pointCardBarcode(main));

        // no card yet: the button asks for one, which then waits for the store
        phone("01055556666");
        MainActivity noCard = next(launch(), MainActivity.class);
        menu(noCard, R.id.include_sidemenu_mart_pointcard_Relative);
        View button = shown(noCard, PointCardFragment.class).findViewById(R.id.btnRequest);
        waitFor("the request button", button::isShown);
        button.performClick();
        click(dialog(app.getString(R.string.dialog_msg_point_wait)), BUTTON_POSITIVE);
        // Confirming the request returns to the main screen; opening the point card again then
        // shows the waiting dialog at once.
        waitFor("the main screen", () -> noCard.getSupportFragmentManager().getBackStackEntryCount() == 0);
        menu(noCard, R.id.include_sidemenu_mart_pointcard_Relative);
        dialog(app.getString(R.string.dialog_msg_point_wait));
    }

    /**
     * Clicks each tab in the indicator strip whose text is the coupon title, then returns the
     * CouponFragment's view.
     */
    private View couponTab(MainActivity main) {
        ViewGroup strip = (ViewGroup) ((ViewGroup) main.findViewById(R.id.activity_main_indicator)).getChildAt(0);
        for (int i = 0; i < strip.getChildCount(); i++) {
            if (texts(strip.getChildAt(i)).equals(app.getString(R.string.title_nav_coupon) + "\n")) {
                strip.getChildAt(i).performClick();
            }
        }
        return fragment(main, CouponFragment.class).getView();
    }

    /**
     * Opens the point card screen from the side menu, waits for its barcode image and returns the
     * decoded number.
     */
    private String pointCardBarcode(MainActivity main) throws Exception {
        menu(main, R.id.include_sidemenu_mart_pointcard_Relative);
        ImageView barcode = shown(main, PointCardFragment.class).findViewById(R.id.ivPoint);
        waitFor("the barcode", () -> barcode.getDrawable() != null);
        return decode(barcode);
    }

    /**
     * Sets the line number on Robolectric's TelephonyManager shadow, so the next launch sees this
     * phone number.
     */
    private void phone(String number) {
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setLine1Number(number);
    }

    /**
     * Presses back and waits until the back stack is empty, so the main screen is on top again.
     */
    private void back(MainActivity main) {
        main.onBackPressed();
        waitFor("the main screen", () -> main.getSupportFragmentManager().getBackStackEntryCount() == 0);
    }

    /**
     * Builds a new row from the adapter with no view to reuse, so a row can be read before the
     * ListView has laid out its children.
     */
    private static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    /** Opens a side-menu row. */
    private void menu(MainActivity main, int id) {
        // The top frame opens the side menu before the row is clicked.
        main.findViewById(R.id.include_top_top_frame).performClick();
        main.findViewById(id).performClick();
    }

    /**
     * Returns the first attached fragment of the class, or null when none is.
     */
    private static <T extends Fragment> T fragment(MainActivity main, Class<T> cls) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return cls.cast(f);
            }
        }
        return null;
    }

    /** The view of the screen on top of the tabs, once it is of this class. */
    private View shown(MainActivity main, Class<? extends Fragment> cls) {
        // The wait is labeled with the fragment class's simple name.
        waitFor(cls.getSimpleName(), () -> cls.isInstance(main.getSupportFragmentManager().findFragmentById(R.id.activity_main_fragment_view_Frame)));
        return main.getSupportFragmentManager().findFragmentById(R.id.activity_main_fragment_view_Frame).getView();
    }

    /** The number an image's barcode holds. */
    private static String decode(ImageView image) throws Exception {
        // Expects a BitmapDrawable; the pixels are read row by row into one array, binarized and
        // handed to ZXing, whose decode throws when no barcode is found.
        Bitmap bm = ((BitmapDrawable) image.getDrawable()).getBitmap();
        int[] pixels = new int[bm.getWidth() * bm.getHeight()];
        bm.getPixels(pixels, 0, bm.getWidth(), 0, 0, bm.getWidth(), bm.getHeight());
        return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bm.getWidth(), bm.getHeight(), pixels)))).getText();
    }
}
