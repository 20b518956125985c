/*
 * Drives the app's store screens end to end against the test server and checks what reaches it.
 * Each test sets main from firstRun(). The helpers then walk the screens in a fixed order: side
 * menu, More, the sector grid, a sector's store list, a store's products, the option popup, the
 * store cart and the order form. Each helper waits until the expected fragment is on top of the
 * main container before it touches its views, so they only work when called in that screen order.
 * A finished order is read back from server.getStoreOrders(), with phone and address compared in
 * their encrypted form.
 */
package com.tornerex.u00660.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.tornerex.u00660.AppTest;
import com.tornerex.u00660.R;
import com.tornerex.u00660.activity.MainActivity;
import com.tornerex.u00660.db.SqlDbMgr;
import com.tornerex.u00660.fragment.MoreFragment;
import com.tornerex.u00660.fragment.StoreCartFragment;
import com.tornerex.u00660.fragment.StoreD3Fragment;
import com.tornerex.u00660.fragment.StoreDepth2Fragment;
import com.tornerex.u00660.fragment.StoreFragment;
import com.tornerex.u00660.fragment.StoreOrderFragment;
import com.tornerex.u00660.popup.PopupStoreOpt;
import com.tornerex.u00660.utils.CryptoUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/** Stores (J20): More → sectors → stores → a store's products with options → store cart → store order. */
public class StoreTest extends AppTest {
    /**
     * Store hours written into the server's data are formatted in this zone, so "one hour from
     * now" means one hour from now in Korean time whatever zone the test machine uses.
     */
    private static final TimeZone KST = TimeZone.getTimeZone("Asia/Seoul");
    private MainActivity main;

    /**
     * Null when the container holds no fragment; the tests wait for that to know the app is back
     * on the home tab.
     */
    private Fragment top() {
        return main.getSupportFragmentManager().findFragmentById(R.id.activity_main_fragment_view_Frame);
    }

    /**
     * Fragment transactions and view creation finish after the tap, so this waits until the top
     * fragment has the class and already has a view; waitTop(StoreCartFragment.class), for
     * example, returns the cart only once its layout exists.
     */
    private <T extends Fragment> T waitTop(Class<T> cls) {
        waitFor(cls.getSimpleName(), () -> cls.isInstance(top()) && top().getView() != null);
        return cls.cast(top());
    }

    /** Side menu "고객센터" → More → "가맹점" → a sector: its store list. */
    private ListView openSector(int sector) {
        // This side-menu entry leads to the More screen, whose frameStore opens the sector grid.
        main.findViewById(R.id.include_sidemenu_mart_support_Relative).performClick();
        waitTop(MoreFragment.class).getView().findViewById(R.id.frameStore).performClick();
        GridView grid = (GridView) waitTop(StoreFragment.class).getView().findViewById(R.id.gridView);
        waitFor("sectors", () -> grid.getAdapter() != null);
        assertEquals("음식점\n", texts(grid.getAdapter().getView(0, null, grid)));
        assertEquals("카페\n", texts(grid.getAdapter().getView(1, null, grid)));
        // A freshly built item view is passed, with both position and id set to the sector index
        // (0 is 음식점, 1 is 카페, as asserted above).
        grid.performItemClick(grid.getAdapter().getView(sector, null, grid), sector, sector);
        ListView list = (ListView) waitTop(StoreDepth2Fragment.class).getView().findViewById(R.id.listView);
        // The fragment shows before its stores arrive, so the list is not used until it has rows.
        waitFor("stores", () -> list.getAdapter().getCount() > 0);
        return list;
    }

    private Fragment openStore(ListView list, int store) {
        // The built row view is clicked directly instead of going through performItemClick.
        list.getAdapter().getView(store, null, list).performClick();
        return waitTop(StoreD3Fragment.class);
    }

    /** Taps "담기" on a product, then picks the option (-1: none) and the count in the option popup. */
    private void add(View product, int option, int count) {
        // Remembering the last dialog makes the wait below accept only a new popup; a popup left
        // over from an earlier add would otherwise satisfy it at once.
        Dialog before = ShadowDialog.getLatestDialog();
        // Product views carry either tvAdd or tvAdd1, and whichever is present is tapped.
        product.findViewById(product.findViewById(R.id.tvAdd) != null ? R.id.tvAdd : R.id.tvAdd1).performClick();
        waitFor("option popup", () -> ShadowDialog.getLatestDialog() != before
                && ShadowDialog.getLatestDialog() instanceof PopupStoreOpt && ShadowDialog.getLatestDialog().isShowing());
        // A negative option leaves the radio group untouched, which is how products without
        // options are added and how the must-select toast is provoked.
        Dialog popup = ShadowDialog.getLatestDialog();
        if (option >= 0) {
            ((RadioGroup) popup.findViewById(R.id.rgOpt)).getChildAt(option).performClick();
        }
        ((NumberPicker) popup.findViewById(R.id.numberPicker)).setValue(count);
        // Idling the main looper runs the work posted by OK before the caller reads the total.
        popup.findViewById(R.id.btnOk).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private View child(Fragment d3, int group, int child) {
        ExpandableListView ex = (ExpandableListView) d3.getView().findViewById(R.id.exListView);
        // Until the products arrive the adapter throws for the group index, so the wait counts
        // that as not ready instead of failing.
        waitFor("products", () -> {
            try {
                return ex.getExpandableListAdapter().getChildrenCount(group) > 0;
            } catch (IndexOutOfBoundsException e) {
                return false;   // the categories (92) come before the products (93)
            }
        });
        // A fresh child view is built, and add() taps its 담기 button.
        return ex.getExpandableListAdapter().getChildView(group, child, false, null, ex);
    }

    /**
     * The last line is the number of cart rows, not pieces: after 떡볶이 매운맛 × 2 it reads
     * "9,000원\n1"; adding 야채김밥 makes it "12,000원\n2". An empty cart shows "0원" with no count line.
     */
    private String total(Fragment d3) {
        return texts(d3.getView().findViewById(R.id.framePriceDetail));
    }

    /** Store cart → "주문하기"; the store's order form when the cart may be ordered. */
    private Fragment toCartAndOrder(Fragment d3, String cart) {
        // The result is not checked here. It is the order form when the cart may be ordered;
        // otherwise a dialog appears and the cart stays on top, so callers test or dismiss it.
        d3.getView().findViewById(R.id.ivCart).performClick();
        Fragment cartScreen = waitTop(StoreCartFragment.class);
        assertEquals(cart, texts(cartScreen.getView()));
        cartScreen.getView().findViewById(R.id.btnOrder).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return top();
    }

    /** The user got coupons earlier (coupon tab, 58). */
    private void receiveCoupon(String idx, String cp) throws Exception {
        // A coupon is stored on the server for the encrypted, URL-encoded phone; cnf_idx and cp
        // pick which coupon.
        HttpURLConnection c = (HttpURLConnection) new URL("https://shopfeed.example:444/api_coupon/feed/660?code=58").openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(("cnf_idx=" + idx + "&cp=" + cp + "&phone=" + URLEncoder.encode(CryptoUtil.encryptoPBE(PHONE), "UTF-8")).getBytes("UTF-8"));
        }
        // The 200 check fails the test if the coupon was refused, and closing the input stream
        // finishes the exchange.
        assertEquals(200, c.getResponseCode());
        c.getInputStream().close();
    }

    /** Waits until the view shows exactly these texts. */
    private void shows(String expected, View view) {
        // On timeout waitFor throws AssertionError; repeating the comparison with assertEquals
        // gives a failure that prints both the expected and the actual texts.
        try {
            waitFor(expected, () -> texts(view).equals(expected));
        } catch (AssertionError e) {
            assertEquals(expected, texts(view));
        }
    }

    /** Types the address, taps the payment choices, orders, confirms and closes the success alert. */
    private void order(Fragment form, int... taps) {
        ((TextView) form.getView().findViewById(R.id.editAddress)).setText("행복시 중앙로 1");
        // The payment views are tapped in the order given.
        for (int id : taps) {
            form.getView().findViewById(id).performClick();
        }
        form.getView().findViewById(R.id.btnOrder).performClick();
        // The first dialog asks to confirm, and the second reports the finished order.
        click(dialog("주문하시겠습니까?"), DialogInterface.BUTTON_POSITIVE);
        click(dialog(app.getString(R.string.dialog_msg_order_complete)), DialogInterface.BUTTON_POSITIVE);
    }

    @Test
    public void moreToStoreOrder() {
        main = firstRun();
        ListView list = openSector(0);
        // Sector 0 has exactly two stores.
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("행복분식\n모바일 주문 가능\nAM 00:00~PM 11:00\n최소 주문금액 8,000원\n경기도 행복시 중앙로 68\n",
                texts(list.getAdapter().getView(0, null, list)));
        assertEquals("행복치킨\nAM 11:00~PM 11:00\n최소 주문금액 15,000원\n경기도 행복시 중앙로 70\n",
                texts(list.getAdapter().getView(1, null, list)));
        Fragment d3 = openStore(list, 0);
        assertTrue(texts(d3.getView()).startsWith("행복분식\n모바일 주문 가능\nAM 00:00~PM 11:00\n최소 주문금액 8,000원\n행복시 중앙동\n"));
        View tteok = child(d3, 0, 0);
        ExpandableListAdapter products = ((ExpandableListView) d3.getView().findViewById(R.id.exListView)).getExpandableListAdapter();
        assertEquals("분식\n", texts(products.getGroupView(0, true, null, null)));
        assertEquals("음료\n", texts(products.getGroupView(1, true, null, null)));
        assertEquals("떡볶이\n4,000원\n담기\n", texts(tteok));
        assertEquals("콜라 500ml\n1,500원\n담기\n", texts(products.getChildView(1, 0, false, null, null)));

        add(tteok, 1, 2);           // 매운맛 (+500원) × 2
        // 4,000 + 500 = 4,500 per piece, × 2 = 9,000, in one cart row.
        assertEquals("합계\n9,000원\n1\n", total(d3));
        add(child(d3, 0, 1), -1, 1); // 야채김밥 has no options
        // 9,000 + 3,000 = 12,000, now two rows.
        assertEquals("합계\n12,000원\n2\n", total(d3));

        Fragment form = toCartAndOrder(d3, "떡볶이 + 매운맛\n9,000원\n2\n개 ▼\n야채김밥\n3,000원\n1\n개 ▼\n합계\n12,000\n원\n주문하기\n");
        assertTrue(form instanceof StoreOrderFragment);
        shows("배달 가능 지역\n행복시 중앙동\n연락처\n01012345678\n배송 주소\n요청 사항\n결제 방법\n현금 결제\n카드 결제\n"
                + "주문 금액\n12,000원\n총 결제 금액\n12,000원\n취소\n주문하기\n", form.getView());
        ((TextView) form.getView().findViewById(R.id.editMemo)).setText("문 앞에 두세요");
        // Cash with rbCashType2 is sent as payment_method "cash" with receipt "proof".
        order(form, R.id.rbCash, R.id.rbCashType2);

        // After ordering, no fragment is left on top and the pager is back on its first page.
        waitFor("home tab", () -> top() == null && main.getViewPagerPosition() == 0);
        JsonObject sent = server.getStoreOrders().get(0);
        assertEquals("1", sent.get("store_idx").getAsString());
        assertEquals(CryptoUtil.encryptoPBE(PHONE), sent.get("phone").getAsString());
        assertEquals(CryptoUtil.encryptoPBE("행복시 중앙로 1"), sent.get("delivery_address").getAsString());
        assertEquals("cash", sent.get("payment_method").getAsString());
        assertEquals("proof", sent.get("receipt").getAsString());
        assertEquals("문 앞에 두세요", sent.get("delivery_memo").getAsString());
        // The price sent is the unit price with its option (4,000 + 500 = 4,500), and a product
        // without options has no option key.
        assertEquals("[{\"idx\":\"1001\",\"name\":\"떡볶이\",\"option\":\"매운맛\",\"price\":\"4500\",\"cnt\":\"2\"},"
                + "{\"idx\":\"1002\",\"name\":\"야채김밥\",\"price\":\"3000\",\"cnt\":\"1\"}]", sent.get("products").toString());
        // Ordering empties store 1's cart in the local database.
        assertEquals(0, SqlDbMgr.getInstance(app).selectStorePrdCnt("1"));
    }

    /** Options: one must be chosen, the same option adds up, another is its own row; minimum delivery; coupons that fit. */
    @Test
    public void optionsMinimumAndCouponsInOneStore() throws Exception {
        main = firstRun();
        receiveCoupon("4", "st");   // 행복분식 2,000원, from 10,000원
        receiveCoupon("2", "mt");   // the mart's own coupon, from 10,000원
        Fragment d3 = openStore(openSector(0), 0);

        add(child(d3, 0, 0), -1, 1);
        // With no option chosen nothing is added: a toast appears and the total shows 0원 with no
        // count line.
        assertEquals(app.getString(R.string.dialog_msg_must_select_opt), ShadowToast.getTextOfLatestToast());
        assertEquals("합계\n0원\n", total(d3));
        add(child(d3, 0, 0), 0, 1);  // 보통맛 (+0원)
        assertEquals("합계\n4,000원\n1\n", total(d3));

        toCartAndOrder(d3, "떡볶이 + 보통맛\n4,000원\n1\n개 ▼\n합계\n4,000\n원\n주문하기\n");
        // 4,000원 is below this store's 8,000원 minimum, so the cart stays; back returns to the
        // store screen.
        click(dialog("최소 주문금액은 8,000원입니다."), DialogInterface.BUTTON_POSITIVE);
        main.onBackPressed();

        add(child(d3, 0, 0), 0, 1);
        // The same option again is merged into its row (count 2, 8,000원), so the row count stays
        // 1.
        assertEquals("합계\n8,000원\n1\n", total(d3));
        Fragment below = toCartAndOrder(d3, "떡볶이 + 보통맛\n8,000원\n2\n개 ▼\n합계\n8,000\n원\n주문하기\n");
        // 8,000원 is below the store coupon's minimum: no coupon row
        waitFor("no coupon row", () -> !texts(below.getView()).contains("쿠폰"));
        // Two backs leave the order form and then the cart, back to the store screen.
        main.onBackPressed();
        main.onBackPressed();

        add(child(d3, 0, 0), 2, 1);  // 치즈 추가 (+1,000원)
        // A different option becomes its own row: 8,000 + 5,000 = 13,000, in two rows.
        assertEquals("합계\n13,000원\n2\n", total(d3));
        Fragment form = toCartAndOrder(d3, "떡볶이 + 보통맛\n8,000원\n2\n개 ▼\n떡볶이 + 치즈 추가\n5,000원\n1\n개 ▼\n합계\n13,000\n원\n주문하기\n");
        // At 13,000원 the 10,000원 minimum of the store coupon is met, so the coupon row appears.
        waitFor("coupon row", () -> texts(form.getView()).contains("쿠폰 선택"));
        form.getView().findViewById(R.id.btnList).performClick();
        AlertDialog coupons = dialog("쿠폰 선택");
        assertEquals(2, shadowOf(coupons).getItems().length);
        assertEquals("행복분식 2,000원 할인\n10,000원 이상 주문 시 2,000원 할인", shadowOf(coupons).getItems()[1]);
        shadowOf(coupons).clickOnItem(1);
        // 13,000 − 2,000 = 11,000.
        assertTrue(texts(form.getView()).contains("-2,000원\n총 결제 금액\n11,000원\n"));
        order(form, R.id.rbCard);

        waitFor("home tab", () -> top() == null);
        JsonObject sent = server.getStoreOrders().get(0);
        assertEquals("card", sent.get("payment_method").getAsString());
        // Card payment sends an empty receipt.
        assertEquals("", sent.get("receipt").getAsString());
        assertEquals("6600000001", sent.get("sn_no").getAsString());
        assertEquals("[{\"idx\":\"1001\",\"name\":\"떡볶이\",\"option\":\"보통맛\",\"price\":\"4000\",\"cnt\":\"2\"},"
                + "{\"idx\":\"1001\",\"name\":\"떡볶이\",\"option\":\"치즈 추가\",\"price\":\"5000\",\"cnt\":\"1\"}]", sent.get("products").toString());
    }

    /** A store without categories: "담기" fills its cart; a lower-priced option; another store's coupon; closed hours. */
    @Test
    public void storeWithoutCategoriesAndItsHours() throws Exception {
        main = firstRun();
        receiveCoupon("4", "st");   // for 행복분식 only
        Fragment d3 = openStore(openSector(1), 0);
        ListView list = (ListView) d3.getView().findViewById(R.id.listView);
        // The products are shown in list headers, so the test waits for both to be added.
        waitFor("products", () -> list.getHeaderViewsCount() == 2);
        // Headers come first in the wrapped adapter, so position 1 is the second header, which
        // holds the product image frame.
        ViewGroup images = (ViewGroup) list.getAdapter().getView(1, null, list).findViewById(R.id.addImgFrame);
        assertEquals("아메리카노\n3500원\n담기\n치즈케이크\n5500원\n담기\n", texts(images));

        add(images.getChildAt(0), 1, 4);  // 작은 컵 (-500원) × 4
        // 3,500 − 500 = 3,000 per cup, × 4 = 12,000.
        assertEquals("합계\n12,000원\n1\n", total(d3));
        Fragment form = toCartAndOrder(d3, "아메리카노 + 작은 컵\n12,000원\n4\n개 ▼\n합계\n12,000\n원\n주문하기\n");
        waitFor("no coupon row", () -> !texts(form.getView()).contains("쿠폰"));   // 12,000원, but the coupon is 행복분식's

        // the store closes before the user comes back to it: its hours are 1 to 2 hours from now
        SimpleDateFormat hour = new SimpleDateFormat("HH:mm:ss");
        hour.setTimeZone(KST);
        // The server's store JSON is changed in place, so the next time the store is fetched it
        // opens only an hour from now.
        JsonObject store = server.getStore("3");
        store.addProperty("open_time", hour.format(new Date(System.currentTimeMillis() + 3600000)));
        store.addProperty("close_time", hour.format(new Date(System.currentTimeMillis() + 7200000)));
        // Four backs leave the order form, the cart, the store screen and the store list, back to
        // the sector grid.
        for (int i = 0; i < 4; i++) {
            main.onBackPressed();
        }
        GridView grid = (GridView) waitTop(StoreFragment.class).getView().findViewById(R.id.gridView);
        // Reopening the sector fetches the store again with its new hours.
        grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 1);
        ListView stores = (ListView) waitTop(StoreDepth2Fragment.class).getView().findViewById(R.id.listView);
        waitFor("stores", () -> stores.getAdapter().getCount() > 0);
        d3 = openStore(stores, 0);
        // The store cart is kept across screens, so the same total comes back.
        assertEquals("합계\n12,000원\n1\n", total(d3));
        toCartAndOrder(d3, "아메리카노 + 작은 컵\n12,000원\n4\n개 ▼\n합계\n12,000\n원\n주문하기\n");
        // The closed-hours dialog must appear; it is left open.
        dialog(app.getString(R.string.dialog_msg_store_not_work_time));
        // The order form is not opened, so the cart stays on top.
        assertTrue(top() instanceof StoreCartFragment);
    }
}
