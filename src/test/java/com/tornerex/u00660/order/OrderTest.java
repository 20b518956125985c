/*
 * Walks the cart, order, order-list and coupon screens of MainActivity as a user would, then
 * checks the prices shown, the JSON the server stored and the local cart database. Each test
 * starts from firstRun() into the field main, adds products from the sale tab with add(), opens
 * the cart from the top bar and reaches the order screen through the cart's order button. The
 * helpers find views by their visible text. shown() gives the last fragment of a class in the
 * fragment manager and first() the earliest, which for a tab fragment is the tab itself. Most
 * steps are waited for because fragments and server answers arrive asynchronously.
 */
package com.tornerex.u00660.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.RadioButton;

import com.google.gson.JsonObject;
import com.tornerex.u00660.AppTest;
import com.tornerex.u00660.R;
import com.tornerex.u00660.activity.MainActivity;
import com.tornerex.u00660.db.SqlDbMgr;
import com.tornerex.u00660.dto.category.CategoryDetailData;
import com.tornerex.u00660.fragment.BestPrd2FragmentNew;
import com.tornerex.u00660.fragment.CartBeforeFragment;
import com.tornerex.u00660.fragment.CartFragment;
import com.tornerex.u00660.fragment.CouponDetailFragment;
import com.tornerex.u00660.fragment.CouponFragment;
import com.tornerex.u00660.fragment.OrderDetailFragment;
import com.tornerex.u00660.fragment.OrderFragmentNew;
import com.tornerex.u00660.fragment.OrderListFragment;
import com.tornerex.u00660.fragment.ProductDetailFragment;
import com.tornerex.u00660.utils.CryptoUtil;
import com.tornerex.u00660.utils.PreferUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;


/** J13-J16: cart, previous orders, placing an order, my orders; then the order rules. */
public class OrderTest extends AppTest {
    /**
     * The delivery address typed into each order. The server stores it PBE-encrypted, so it is
     * compared through CryptoUtil.
     */
    private static final String ADDRESS = "행복시 중앙동 1-2";
    /**
     * Set first in every test; shown(), first() and openCart() read it, so none of them may run
     * before firstRun().
     */
    private MainActivity main;

    @Test
    public void cartChangesCountsDeletesRowsAndGoesToTheOrder() {
        main = firstRun();
        add("꿀사과 1.5kg");
        add("제주 감귤 3kg");
        // Two distinct products give a badge of 2.
        waitFor("the cart badge", () -> texts(main.findViewById(R.id.include_top_cart_Frame)).contains("2"));
        CartFragment cart = openCart();
        assertTrue(texts(cart.getView()).contains("꿀사과 1.5kg\n12,900원\n1개"));
        assertTrue(texts(cart.getView()).contains("제주 감귤 3kg\n9,900원\n1개"));
        // The total is the two rows added together: 12,900 + 9,900 = 22,800.
        assertTrue(texts(cart.getView()).contains("22,800원"));

        setCount(cart, "꿀사과", 2);
        // With two apples the row shows 2 × 12,900 = 25,800, and the total becomes 25,800 + 9,900
        // = 35,700.
        waitFor("the new total", () -> texts(cart.getView()).contains("꿀사과 1.5kg\n25,800원\n2개") && texts(cart.getView()).contains("35,700원"));
        row(cart.getView().findViewById(R.id.gridView), "감귤").findViewById(R.id.ivDel).performClick();
        click(dialog(app.getString(R.string.dialog_msg_delete)), DialogInterface.BUTTON_POSITIVE);
        waitFor("the row deleted", () -> !texts(cart.getView()).contains("감귤"));
        // After the tangerines are deleted, only the apples' 25,800 remains.
        assertTrue(texts(cart.getView()).contains("합계\n25,800원"));
        // The cart states the rule the order tests rely on: a 10,000 won minimum, a 3,000 won fee
        // under 30,000, and free delivery from 30,000.
        assertTrue(texts(cart.getView()).contains("최소 주문금액 10,000원, 30,000원 미만 주문 시 배송비 3,000원\n30,000원 이상 주문 시 무료배송"));
        assertTrue(texts(main.findViewById(R.id.include_top_cart_Frame)).contains("1"));

        // This button also leads to the order screen, which lists the same row and count.
        cart.getView().findViewById(R.id.shimmerButton).performClick();
        assertTrue(texts(orderScreen().getView()).contains("꿀사과 1.5kg\n2 개\n25,800원"));
    }

    @Test
    public void anOrderIsStoredClearsTheCartAndShowsInMyOrdersAndItsDetail() {
        main = firstRun();
        // My orders is opened first to show its empty message before any order exists.
        main.findViewById(R.id.include_sidemenu_mart_order_list_Relative).performClick();
        waitFor("no orders", () -> shown(OrderListFragment.class) != null
                && texts(shown(OrderListFragment.class).getView()).contains(app.getString(R.string.empty_order)));
        main.onBackPressed();

        add("꿀사과 1.5kg");
        add("대파 1단");
        openCart().getView().findViewById(R.id.btnOrder).performClick();
        OrderFragmentNew order = orderScreen();
        String screen = texts(order.getView());
        // Goods come to 12,900 + 2,980 = 15,880, under 30,000, so the 3,000 fee makes the total
        // 18,880.
        for (String text : new String[]{"꿀사과 1.5kg\n1 개\n12,900원", "대파 1단\n1 개\n2,980원", "3만원 이상 주문하시면 배달비가 무료입니다.",
                "행복시 중앙동, 새빛동", "00:00~24:00", "포인트 적립 번호\n" + PHONE, "총 결제 금액\n18,880원"}) {
            assertTrue(text, screen.contains(text));
        }
        type(order, R.id.editAddress, ADDRESS);
        type(order, R.id.editMemo, "문 앞에 두세요");
        type(order, R.id.editTime, "오후 6시");
        // Choosing cash with the second receipt option yields pay_type 1 and tax_deduct proof in
        // the stored order.
        order.getView().findViewById(R.id.fragment_order_new_cash_button).performClick();
        ((RadioButton) order.getView().findViewById(R.id.rbCashType2)).setChecked(true);
        order.getView().findViewById(R.id.btnOrder).performClick();
        // The completion dialog is left unanswered so the server record and the local database are
        // checked before any navigation.
        AlertDialog done = dialog(app.getString(R.string.dialog_msg_order_complete));

        JsonObject stored = server.getOrders().get(0);
        JsonObject sent = stored.getAsJsonObject("order");
        // The phone, address and point number are sent encrypted, so each is compared through
        // encryptoPBE.
        assertEquals(CryptoUtil.encryptoPBE(PHONE), sent.get("phone").getAsString());
        assertEquals(CryptoUtil.encryptoPBE(ADDRESS), sent.get("delivery_address").getAsString());
        assertEquals(CryptoUtil.encryptoPBE(PHONE), sent.get("point_number").getAsString());
        // Joining seven fields checks them in one assertion: memo, time, pay type 1, proof, 15,880
        // goods, 3,000 fee and 18,880 total.
        assertEquals("문 앞에 두세요|오후 6시|1|proof|15880|3000|18880", String.join("|", sent.get("order_request").getAsString(),
                sent.get("delivery_time").getAsString(), sent.get("pay_type").getAsString(), sent.get("tax_deduct").getAsString(),
                sent.get("order_price").getAsString(), sent.get("delivery_pay").getAsString(), sent.get("total_price").getAsString()));
        assertEquals(2, stored.getAsJsonArray("products").size());
        // Placing the order empties the cart table.
        assertEquals(0, SqlDbMgr.getInstance(app).selectCartDataCount());
        // The previous-orders tab, the first CartBeforeFragment, now lists both products of the
        // order.
        String before = texts(first(CartBeforeFragment.class).getView());
        assertTrue(before, before.contains("꿀사과 1.5kg") && before.contains("대파 1단"));

        click(done, DialogInterface.BUTTON_POSITIVE);
        // The positive answer opens my orders, whose row must show the total, the server's regdate
        // and the received status.
        waitFor("my orders", () -> shown(OrderListFragment.class) != null
                && texts(shown(OrderListFragment.class).getView()).contains("총 18,880원 주문\n" + sent.get("regdate").getAsString() + "\n주문접수"));
        ListView list = shown(OrderListFragment.class).getView().findViewById(R.id.listView);
        list.performItemClick(list.getChildAt(0), 0, 0);
        waitFor("the order detail", () -> shown(OrderDetailFragment.class) != null
                && texts(shown(OrderDetailFragment.class).getView()).contains("결제 금액\n18,880원"));
        String detail = texts(shown(OrderDetailFragment.class).getView());
        // The expected order number is the first ten characters of regdate with their dashes
        // removed, followed by 1.
        String number = sent.get("regdate").getAsString().substring(0, 10).replace("-", "") + "1";
        for (String text : new String[]{"주문번호\n" + number, "주문상태\n주문접수", "꿀사과 1.5kg\n12,900원\n수량 1개", "대파 1단\n2,980원\n수량 1개",
                "연락처\n" + PHONE, "배송 주소\n" + ADDRESS, "요청 사항\n문 앞에 두세요", "상품 금액\n15,880원", "배송비\n3,000원", "할인 금액\n0원"}) {
            assertTrue(text, detail.contains(text));
        }
        // Tapping a product row in the detail opens that product's page.
        row(shown(OrderDetailFragment.class).getView().findViewById(R.id.orderPrdFrame), "대파").performClick();
        waitFor("the product", () -> shown(ProductDetailFragment.class) != null
                && texts(shown(ProductDetailFragment.class).getView()).contains("대파 1단"));
    }

    @Test
    public void previousOrdersShowWithoutTheServerAndFillTheCartAgain() {
        main = firstRun();
        add("꿀사과 1.5kg");
        openCart().getView().findViewById(R.id.btnOrder).performClick();
        OrderFragmentNew order = orderScreen();
        type(order, R.id.editAddress, ADDRESS);
        order.getView().findViewById(R.id.fragment_order_new_card_button).performClick();
        order.getView().findViewById(R.id.btnOrder).performClick();
        // declining the order list goes back to the main screen
        click(dialog(app.getString(R.string.dialog_msg_order_complete)), DialogInterface.BUTTON_NEGATIVE);
        waitFor("the main screen", () -> main.getSupportFragmentManager().getBackStackEntryCount() == 0);
        assertNull(shown(OrderFragmentNew.class));

        // With the server stopped, the previous orders must come from the local database.
        server.stop();
        openCart().getView().findViewById(R.id.ivOldCart).performClick();
        // Comparing with first() tells the newly pushed CartBeforeFragment apart from the tab's
        // instance.
        waitFor("previous orders", () -> shown(CartBeforeFragment.class) != first(CartBeforeFragment.class)
                && texts(shown(CartBeforeFragment.class).getView()).contains("꿀사과 1.5kg\n12,900원"));
        CartBeforeFragment before = shown(CartBeforeFragment.class);
        ViewGroup grid = before.getView().findViewById(R.id.gridView);
        // The row's cart button and then the add-all button each add one apple, so the first cart
        // row ends with a count of 2.
        row(grid, "꿀사과").findViewById(R.id.item_cart_before_grid_Cart_TextView).performClick();
        waitFor("one in the cart", () -> texts(before.getView()).contains("12,900원\n전체 장바구니 담기"));
        before.getView().findViewById(R.id.shimmerButton).performClick();
        assertEquals("2", SqlDbMgr.getInstance(app).selectCartDatas().get(0).getCount());

        row(grid, "꿀사과").findViewById(R.id.item_cart_before_grid_Del_ImageView).performClick();
        click(dialog(app.getString(R.string.dialog_msg_delete)), DialogInterface.BUTTON_POSITIVE);
        waitFor("the row deleted", () -> !texts(before.getView()).contains("꿀사과"));
        // Deleting the row also removes it from the previous-orders table.
        assertTrue(SqlDbMgr.getInstance(app).selectCartBeforeDatas().isEmpty());
    }

    @Test
    public void minimumPriceDeliveryFeeMissingDetailsAndOrderHours() {
        main = firstRun();
        add("대파 1단");
        CartFragment cart = openCart();
        cart.getView().findViewById(R.id.btnOrder).performClick();
        // 2,980 is below the 10,000 minimum, so the order screen never opens.
        click(dialog("최소 주문금액은 10,000원입니다."), DialogInterface.BUTTON_POSITIVE);
        assertNull(shown(OrderFragmentNew.class));

        // Four leeks make 4 × 2,980 = 11,920, over the minimum, and the 3,000 fee brings the total
        // to 14,920.
        setCount(cart, "대파", 4);
        cart.getView().findViewById(R.id.btnOrder).performClick();
        assertTrue(texts(orderScreen().getView()).contains("총 결제 금액\n14,920원"));
        orderScreen().getView().findViewById(R.id.btnCancel).performClick();
        waitFor("the cart", () -> shown(OrderFragmentNew.class) == null);

        // from 30,000 won on, delivery is free; outside the hours the order asks for delivery the next day
        setCount(cart, "대파", 11);
        // Equal start and end times of 00:00 leave the current time outside the order hours, so
        // ordering asks for delivery the next day from 00:00.
        PreferUtil.setPreferences(app, "PREF_ORDER_START_TIME", "00:00");
        PreferUtil.setPreferences(app, "PREF_ORDER_END_TIME", "00:00");
        cart.getView().findViewById(R.id.btnOrder).performClick();
        OrderFragmentNew order = orderScreen();
        // Eleven leeks make 11 × 2,980 = 32,780, at least 30,000, so there is no fee and the total
        // equals the goods.
        assertTrue(texts(order.getView()).contains("총 결제 금액\n32,780원"));
        order.getView().findViewById(R.id.btnOrder).performClick();
        // The checks come in order: the address first, then the bill type as a toast, then the
        // hours.
        click(dialog(app.getString(R.string.dialog_msg_input_address)), DialogInterface.BUTTON_POSITIVE);
        type(order, R.id.editAddress, ADDRESS);
        order.getView().findViewById(R.id.btnOrder).performClick();
        assertEquals(app.getString(R.string.dialog_msg_input_bill_type), ShadowToast.getTextOfLatestToast());
        order.getView().findViewById(R.id.fragment_order_new_card_button).performClick();
        order.getView().findViewById(R.id.btnOrder).performClick();
        String nextDay = String.format(app.getString(R.string.dialog_msg_order_success2), "00:00");
        // Declining the next-day dialog sends nothing. The next tap asks again, and accepting it
        // places exactly one order.
        click(dialog(nextDay), DialogInterface.BUTTON_NEGATIVE);
        order.getView().findViewById(R.id.btnOrder).performClick();
        click(dialog(nextDay), DialogInterface.BUTTON_POSITIVE);
        dialog(app.getString(R.string.dialog_msg_order_complete));
        assertEquals(1, server.getOrders().size());
        JsonObject sent = server.getOrders().get(0).getAsJsonObject("order");
        // Fee 0, total 32,780, and the card button gives pay_type 2.
        assertEquals("0|32780|2", sent.get("delivery_pay").getAsString() + "|" + sent.get("total_price").getAsString()
                + "|" + sent.get("pay_type").getAsString());
    }

    @Test
    public void onlyUsableCouponsAreOfferedAndTheChosenOneIsTakenOff() {
        main = firstRun();
        // Each coupon is claimed from the coupon tab through its detail screen, and the loop waits
        // for the list again before the next one.
        CouponFragment coupons = first(CouponFragment.class);
        for (String name : new String[]{"3,000원 할인 쿠폰", "1,000원 할인 쿠폰", "매장 전용 2,000원 할인", "행복분식 2,000원 할인"}) {
            waitFor(name, () -> row(coupons.getView().findViewById(R.id.listView), name) != null);
            row(coupons.getView().findViewById(R.id.listView), name).performClick();
            waitFor("the coupon", () -> shown(CouponDetailFragment.class) != null);
            shown(CouponDetailFragment.class).getView().findViewById(R.id.btnGet).performClick();
            click(dialog(app.getString(R.string.dialog_msg_get_coupon)), DialogInterface.BUTTON_POSITIVE);
            waitFor("the coupon list", () -> shown(CouponDetailFragment.class) == null);
        }
        add("꿀사과 1.5kg");
        CartFragment cart = openCart();
        cart.getView().findViewById(R.id.btnOrder).performClick();
        OrderFragmentNew order = orderScreen();
        // With 12,900 in goods only the 1,000 won coupon (10,000 minimum) is offered, and it is
        // applied at once: 12,900 + 3,000 − 1,000 = 14,900.
        waitFor("the usable coupon", () -> texts(order.getView()).contains("1,000원 할인 쿠폰\n10,000원 이상 구매 시 1,000원 할인"));
        assertTrue(texts(order.getView()).contains("쿠폰 할인\n1,000원\n총 결제 금액\n14,900원"));
        // The first choice is always "none". The 3,000 coupon needs 20,000, and the two store-only
        // coupons are not listed.
        assertEquals("선택 안 함\n1,000원 할인 쿠폰\n10,000원 이상 구매 시 1,000원 할인\n", couponChoices(order));
        // Position 1 keeps the coupon already applied and closes the list.
        chooseCoupon(1);
        order.getView().findViewById(R.id.btnCancel).performClick();
        waitFor("the cart", () -> shown(OrderFragmentNew.class) == null);

        setCount(cart, "꿀사과", 2);
        cart.getView().findViewById(R.id.btnOrder).performClick();
        OrderFragmentNew order2 = orderScreen();
        // Goods are now 25,800, so the 3,000 coupon qualifies. The total 25,800 = 25,800 + 3,000 −
        // 3,000 shows the larger coupon is applied first.
        waitFor("the usable coupons", () -> texts(order2.getView()).contains("총 결제 금액\n25,800원"));
        assertEquals("선택 안 함\n3,000원 할인 쿠폰\n20,000원 이상 구매 시 3,000원 할인\n1,000원 할인 쿠폰\n10,000원 이상 구매 시 1,000원 할인\n",
                couponChoices(order2));
        chooseCoupon(0);
        // Choosing none leaves 25,800 + 3,000 = 28,800.
        assertTrue(texts(order2.getView()).contains("총 결제 금액\n28,800원"));
        order2.getView().findViewById(R.id.btnList).performClick();
        chooseCoupon(2);
        // Position 2 is the 1,000 coupon: 28,800 − 1,000 = 27,800.
        assertTrue(texts(order2.getView()).contains("쿠폰 할인\n1,000원\n총 결제 금액\n27,800원"));
        type(order2, R.id.editAddress, ADDRESS);
        order2.getView().findViewById(R.id.fragment_order_new_card_button).performClick();
        order2.getView().findViewById(R.id.btnOrder).performClick();
        dialog(app.getString(R.string.dialog_msg_order_complete));
        JsonObject stored = server.getOrders().get(0);
        assertEquals("27800", stored.getAsJsonObject("order").get("total_price").getAsString());
        // The order stores the chosen coupon's index, and the coupon's discount is stored in a
        // separate object.
        assertEquals("2", stored.getAsJsonObject("order").get("coupon_idx").getAsString());
        assertEquals("1000", stored.getAsJsonObject("coupon").get("discount_amount").getAsString());
    }

    @Test
    public void openingTheCartTakesTheServersRowsKeepsCountsAndDropsExpiredOnes() {
        main = firstRun();
        // kept from earlier: an old price, a sale the store has since ended, a sale whose end passed
        SqlDbMgr.getInstance(app).insertCartData(row("10001", "꿀사과 1.5kg", "9900", "0000-00-00 00:00:00", "2099-12-31 23:59:59", "3"));
        SqlDbMgr.getInstance(app).insertCartData(row("10012", "고창 수박 1통", "15900", "2020-07-01 00:00:01", "2099-12-31 23:59:59", "1"));
        SqlDbMgr.getInstance(app).insertCartData(row("10003", "제주 감귤 3kg", "9900", "2020-07-01 00:00:01", "2021-01-01 00:00:00", "1"));
        CartFragment cart = openCart();
        // Opening the cart takes the server's price and keeps the count: 12,900 × 3 = 38,700. The
        // other two rows are dropped from the screen and the table.
        waitFor("the server's rows", () -> texts(cart.getView()).contains("꿀사과 1.5kg\n38,700원\n3개"));
        assertFalse(texts(cart.getView()).contains("수박"));
        assertFalse(texts(cart.getView()).contains("감귤"));
        assertTrue(texts(cart.getView()).contains("합계\n38,700원"));
        assertEquals(1, SqlDbMgr.getInstance(app).selectCartDataCount());

        // the top delete button empties the cart, which then cannot be ordered
        waitFor("the cart's title", () -> texts(main.findViewById(R.id.include_top_title_TextView)).equals("장바구니\n"));
        main.findViewById(R.id.include_top_search_Button).performClick();
        click(dialog(app.getString(R.string.dialog_msg_delete_cart)), DialogInterface.BUTTON_POSITIVE);
        waitFor("an empty cart", () -> texts(cart.getView()).contains("합계\n0원"));
        // An empty cart cannot be ordered; the button shows the empty-cart dialog instead.
        cart.getView().findViewById(R.id.btnOrder).performClick();
        dialog(app.getString(R.string.dialog_msg_empty_cart));
        assertEquals(0, SqlDbMgr.getInstance(app).selectCartDataCount());
    }

    /* A user's steps */

    /** Taps the add button of a product on the sale tab. */
    private void add(String title) {
        // first() gives the sale tab's own instance, not a pushed copy.
        BestPrd2FragmentNew sale = first(BestPrd2FragmentNew.class);
        // Rows arrive from the server asynchronously, so the test polls until the titled row has
        // its button.
        waitFor(title + " on sale", () -> addButton(sale.getView(), title) != null);
        addButton(sale.getView(), title).performClick();
    }

    /**
     * Depth-first search for an add button whose RecyclerView item contains the title. Returns the
     * first match in child order, or null.
     */
    private static View addButton(View view, String title) {
        if (view.getId() == R.id.bestprd_2_relative_imageView_plus_add) {
            View item = view;
            // Climbs to the direct child of the RecyclerView, the item view, so the title is read
            // from that row alone.
            while (!(item.getParent() instanceof RecyclerView)) {
                item = (View) item.getParent();
            }
            return texts(item).contains(title) ? view : null;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = addButton(((ViewGroup) view).getChildAt(i), title);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The top cart button. */
    private CartFragment openCart() {
        // Keeping the previous CartFragment lets the wait tell a freshly opened cart from one
        // already in the manager.
        CartFragment old = shown(CartFragment.class);
        main.findViewById(R.id.include_top_cart_Frame).performClick();
        waitFor("the cart", () -> shown(CartFragment.class) != old && shown(CartFragment.class).getView() != null);
        return shown(CartFragment.class);
    }

    private void setCount(CartFragment cart, String title, int count) {
        // The count frame opens the number picker dialog.
        row(cart.getView().findViewById(R.id.gridView), title).findViewById(R.id.frameCount).performClick();
        AlertDialog picker = dialog(app.getString(R.string.dialog_title_select_count));
        ((NumberPicker) picker.findViewById(R.id.numberPicker)).setValue(count);
        click(picker, DialogInterface.BUTTON_POSITIVE);
    }

    private OrderFragmentNew orderScreen() {
        waitFor("the order screen", () -> shown(OrderFragmentNew.class) != null && shown(OrderFragmentNew.class).getView() != null);
        return shown(OrderFragmentNew.class);
    }

    private static void type(Fragment screen, int id, String text) {
        ((EditText) screen.getView().findViewById(id)).setText(text);
    }

    /** Opens the coupon choice and gives what it offers. */
    private String couponChoices(OrderFragmentNew order) {
        order.getView().findViewById(R.id.btnList).performClick();
        // The coupon list dialog is found by its first item, the "not selected" text.
        AlertDialog list = dialog(app.getString(R.string.not_select));
        return texts(list.getListView());
    }

    private void chooseCoupon(int position) {
        AlertDialog list = dialog(app.getString(R.string.not_select));
        // The dialog closes once a choice is made, so the test waits for it to hide.
        list.getListView().performItemClick(list.getListView().getChildAt(position), position, position);
        waitFor("the choice", () -> !list.isShowing());
    }

    /* Where things are */

    /** The newest fragment of this class on the main screen. */
    private <T extends Fragment> T shown(Class<T> cls) {
        // Each match overwrites the last, so the fragment latest in getFragments order is
        // returned, or null if none matches.
        T found = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                found = cls.cast(f);
            }
        }
        return found;
    }

    /** The tab's fragment of this class. */
    private <T extends Fragment> T first(Class<T> cls) {
        // Returns the earliest match, the tab's fragment, rather than a screen pushed later.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return cls.cast(f);
            }
        }
        return null;
    }

    /**
     * Returns the first direct child whose text contains the string, or null.
     */
    private static View row(ViewGroup list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /**
     * Builds a cart row for insertCartData with only the fields these tests read; dates are given
     * as text in the form the table keeps.
     */
    private static CategoryDetailData row(String idx, String title, String price, String start, String end, String count) {
        CategoryDetailData data = new CategoryDetailData();
        data.setIdx(idx);
        data.setTitle(title);
        data.setPrice(price);
        data.setStart_date(start);
        data.setEnd_date(end);
        data.setCount(count);
        return data;
    }
}
