/*
 * Robolectric tests that drive the app's browsing screens through a first run against a fresh test
 * server: home, category lists and grids, the event list, the product list, product detail, and
 * the cart they all feed. Each test starts with home(), or with firstRun() after changing the
 * server's data through serverData(). It then acts on views as a user would and checks the shown
 * text, the top fragment, the cart badge and the local database's cart counts. The helpers share
 * the main field and read views from whichever fragment is last in the fragment manager, via
 * top().
 */
package com.tornerex.u00660.catalog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.androidquery.util.Constants;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.tornerex.u00660.AppTest;
import com.tornerex.u00660.R;
import com.tornerex.u00660.activity.BarcodeViewActivity;
import com.tornerex.u00660.activity.MainActivity;
import com.tornerex.u00660.anim.Rotate3dAnimationY;
import com.tornerex.u00660.custom.CustomGridView;
import com.tornerex.u00660.db.SqlDbMgr;
import com.tornerex.u00660.fragment.CategoryDepth2Fragment;
import com.tornerex.u00660.fragment.CategoryDepth2FragmentNew;
import com.tornerex.u00660.fragment.CategoryDepth3Fragment;
import com.tornerex.u00660.fragment.CouponFragment;
import com.tornerex.u00660.fragment.EventFragment;
import com.tornerex.u00660.fragment.ImageFragment;
import com.tornerex.u00660.fragment.NoticeListFragment;
import com.tornerex.u00660.fragment.OrderFragmentNew;
import com.tornerex.u00660.fragment.ProductDetailFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** J3-J8: home, all categories, sub-category grids, event list, product list, product detail; then their rules. */
public class BrowseTest extends AppTest {

    /**
     * Set by home(), by firstRun(), and again after recreate; every helper reads views through it.
     */
    private MainActivity main;

    // J3
    @Test
    public void homeShowsLeafletsBestProductsGridAndPointCard() throws Exception {
        // the store turns the snow effect on
        serverData().getAsJsonObject("config").getAsJsonObject("effect").addProperty("use", 1);
        // Server data must be changed before this, because the app reads its configuration during
        // the first run.
        home();
        View home = main.findViewById(R.id.add10Frame);
        String shown = texts(home);
        // Each string only has to appear somewhere in home's visible text, in any order.
        for (String s : new String[]{"전단지", "오늘만 이가격", "꿀사과 1.5kg", "12,900원", "18", "과일", "세제/위생"}) {
            assertTrue(s, shown.contains(s));
        }
        // texts() ends every TextView with a newline, so this checks the points and the card
        // number in two adjacent views.
        assertTrue(texts(main.findViewById(R.id.pointFrame)).contains("1250\n6600012345678"));

        // The badge updates asynchronously, so the test waits for it before reading the cart count
        // from the database.
        main.findViewById(R.id.bestprd_2_relative_imageView_plus_add).performClick();
        waitFor("cart badge", () -> "1".equals(badge()));
        assertEquals(1, SqlDbMgr.getInstance(app).selectCartDataCount("10001"));
        assertEquals("장바구니에 담았습니다.", ShadowToast.getTextOfLatestToast());

        // Leaflet page 2 pushes a notice list; back pops it. Leaflet 1 does not push a fragment
        // but switches the main pager to the coupon tab.
        leaflet(2);
        assertTrue(top() instanceof NoticeListFragment);
        main.onBackPressed();
        leaflet(1);
        assertTrue(main.getMainPageAdapter().getItem(main.getViewPagerPosition()) instanceof CouponFragment);
        // Going back to home before each shortcut puts its button on screen again: btn_target_003
        // leads to page 1 and btn_target_002 to page 3.
        tab("홈");
        main.findViewById(R.id.btn_target_003).performClick();
        assertEquals(1, main.getViewPagerPosition());
        tab("홈");
        main.findViewById(R.id.btn_target_002).performClick();
        assertEquals(3, main.getViewPagerPosition());
        tab("홈");

        ((ViewGroup) main.findViewById(R.id.pointFrame)).getChildAt(0).performClick();
        // getNextStartedActivity only reads the intent that was sent; the barcode screen itself is
        // never built.
        Intent card = shadowOf(main).getNextStartedActivity();
        assertEquals(BarcodeViewActivity.class.getName(), card.getComponent().getClassName());
        assertEquals("6600012345678", card.getStringExtra("pointcard"));

        View snow = main.findViewById(R.id.mySnow);
        // Draws the snow view once into an off-screen canvas of its own size; the canvas shadow
        // counts the circles drawn, which must be 40.
        Canvas canvas = new Canvas(Bitmap.createBitmap(snow.getWidth(), snow.getHeight(), Bitmap.Config.ARGB_8888));
        snow.draw(canvas);
        assertEquals(40, shadowOf(canvas).getCirclePaintHistoryCount());
    }

    // J4
    @Test
    public void allCategoriesTabOpensSubCategoryProducts() {
        home();
        tab("전체상품");
        // Group rows and their child rows show in one list, with each child's product count in
        // parentheses.
        View list = main.findViewById(R.id.fragment_allcategory_expandable_listview);
        String shown = texts(list);
        assertTrue(shown, shown.contains("과일/채소\n과일 (3)\n채소 (2)"));
        ((View) textView(list, "채소 (2)").getParent()).findViewById(R.id.item_category_base_recyclerview_one_category_ImageView).performClick();
        String products = products("채소");
        assertTrue(products, products.contains("양파 2kg") && products.contains("대파 1단"));
    }

    // J5
    @Test
    public void sideMenuCategoryShowsItsGridAndATapOpensProducts() {
        home();
        main.findViewById(R.id.include_top_top_frame).performClick();
        ((View) textView(main.findViewById(R.id.categoryFrame), "과일/채소").getParent()).performClick();
        // The grid fills asynchronously, so the wait covers both the fragment type and a non-empty
        // grid.
        waitFor("grid", () -> top() instanceof CategoryDepth2FragmentNew && grid().getChildCount() > 0);
        assertEquals("과일(3)\n채소(2)\n", texts(grid()));
        // Only checks that opening this grid raised no ended-event warning.
        assertFalse(texts(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView()).contains("행사입니다."));   // the start's push popups may show
        // the phone turns: the screen is made again with its grid
        main = (MainActivity) controller.recreate().get();
        waitFor("grid", () -> top() instanceof CategoryDepth2FragmentNew && grid().getChildCount() > 0);
        assertEquals("과일(3)\n채소(2)\n", texts(grid()));

        CustomGridView grid = grid();
        // The last cell shows no category text; tapping it keeps the grid on top. Cell 1 is "채소"
        // and opens that category's products.
        tap(grid.getChildAt(grid.getChildCount() - 1));
        assertTrue(top() instanceof CategoryDepth2FragmentNew);
        tap(grid.getChildAt(1));
        assertTrue(products("채소").contains("양파 2kg"));
    }

    // J6
    @Test
    public void eventLeafletOpensTheEventListAndItsCategories() {
        home();
        leaflet(0);
        assertTrue(top() instanceof EventFragment);
        ListView list = (ListView) top().getView().findViewById(R.id.listView);
        // Rows arrive from the server after the fragment shows, so the test waits for the count.
        waitFor("event rows", () -> list.getAdapter().getCount() == 3);
        // Row 1 opens its category's products as one back stack entry.
        list.performItemClick(null, 1, 1);
        assertTrue(products("주말특가").contains("설향 딸기 500g"));
        assertEquals(1, main.getSupportFragmentManager().getBackStackEntryCount());

        main.onBackPressed();
        leaflet(0);
        ListView again = (ListView) top().getView().findViewById(R.id.listView);
        waitFor("event rows", () -> again.getAdapter().getCount() == 3);
        // Row 0 instead switches to the sale tab and empties the back stack, so the test waits for
        // a count of 0.
        again.performItemClick(null, 0, 0);
        waitFor("sale tab", () -> main.getSupportFragmentManager().getBackStackEntryCount() == 0);
        assertEquals("세일상품", main.getMainPageAdapter().getPageTitle(main.getViewPagerPosition()));
    }

    // J7
    @Test
    public void productListShowsPricesAndAddsToCart() {
        home();
        favourite("과일");
        products("과일");
        RecyclerView rows = rows();
        // Child 0 is not a product row, so products start at child 1. Row 1 has a discount and
        // shows both prices; row 2 has none and hides the badge.
        assertEquals("18\n%\n꿀사과 1.5kg\n15,900원\n12,900원\n1\n담기\n", texts(rows.getChildAt(1)));
        assertEquals("바나나 1송이\n3,980원\n1\n담기\n", texts(rows.getChildAt(2)));
        assertEquals(View.VISIBLE, rows.getChildAt(1).findViewById(R.id.ivBadge).getVisibility());
        assertEquals(View.GONE, rows.getChildAt(2).findViewById(R.id.ivBadge).getVisibility());

        rows.getChildAt(1).findViewById(R.id.tvCart).performClick();
        waitFor("cart badge", () -> "1".equals(badge()));
        // The count field opens a quantity picker. Choosing 3 adds three units of product 10002,
        // while the badge counts products, so it becomes 2.
        rows.getChildAt(2).findViewById(R.id.tvCnt).performClick();
        android.app.AlertDialog picker = dialog("수량 선택");
        ((NumberPicker) picker.findViewById(R.id.numberPicker)).setValue(3);
        click(picker, DialogInterface.BUTTON_POSITIVE);
        waitFor("cart badge", () -> "2".equals(badge()));
        assertEquals(3, SqlDbMgr.getInstance(app).selectCartDataCount("10002"));
        View bar = top().getView();
        // 12,900 + 3 × 3,980 = 12,900 + 11,940 = 24,840.
        assertEquals("24,840원", ((TextView) bar.findViewById(R.id.tvTotalPrice)).getText().toString());
        assertEquals("N", ((TextView) bar.findViewById(R.id.tvBadge)).getText().toString());

        rows.getChildAt(3).findViewById(R.id.frameItem).performClick();
        waitFor("detail", () -> top() instanceof ProductDetailFragment);
        assertEquals("제주 감귤 3kg", title());
    }

    // J8
    @Test
    public void productDetailSwipesAddsZoomsAndOrdersNow() {
        home();
        favourite("과일");
        products("과일");
        rows().getChildAt(1).findViewById(R.id.frameItem).performClick();
        waitFor("detail", () -> top() instanceof ProductDetailFragment);
        View detail = top().getView();
        ((ViewPager) detail.findViewById(R.id.viewPagerDetail)).setCurrentItem(1);
        assertEquals("바나나 1송이", title());

        View cart = detail.findViewById(R.id.btnCartDetail);
        cart.performClick();
        // Only the animation type is checked, not how it runs.
        assertTrue("flip", cart.getAnimation() instanceof Rotate3dAnimationY);
        waitFor("cart badge", () -> "1".equals(badge()));
        assertEquals("3,980원", ((TextView) detail.findViewById(R.id.tvTotalPrice)).getText().toString());
        assertEquals(1, SqlDbMgr.getInstance(app).selectCartDataCount("10002"));

        // The image on the shown page opens a zoom fragment, and back returns to the detail.
        page(detail.findViewById(R.id.viewPagerDetail)).findViewById(R.id.imageView).performClick();
        waitFor("zoom", () -> top() instanceof ImageFragment);
        main.onBackPressed();
        waitFor("detail", () -> top() instanceof ProductDetailFragment);

        detail.findViewById(R.id.btnDirectDetail).performClick();
        waitFor("order", () -> top() instanceof OrderFragmentNew);
        String order = texts(top().getView());
        // Ordering now lists only the shown product, one unit at 3,980; the first product in the
        // list is absent.
        assertTrue(order, order.contains("바나나 1송이\n1 개\n3,980원"));
        assertFalse(order, order.contains("꿀사과"));
    }

    // the server's sub-category grid with none, one and many rows; categories and products outside their dates
    @Test
    public void gridCountsAndDatesWarnOrRefuse() {
        home();
        // This call gets a grid with no rows from the server, so the app warns and returns to
        // home.
        main.category1DepthItemClicked("과일", "21", "21");
        click(dialog("상품을 준비하고 있습니다."), DialogInterface.BUTTON_POSITIVE);
        waitFor("back home", () -> main.getSupportFragmentManager().getBackStackEntryCount() == 0);

        // A category with one grid row goes straight to its products. Back then shows a
        // CategoryDepth2Fragment grid, and a second back leaves it.
        main.findViewById(R.id.category_21_imageView).performClick();   // the home's banner of the type-21 category
        assertTrue(products("제철 해산물").contains("통영 생굴 500g"));
        main.onBackPressed();
        waitFor("grid", () -> top() instanceof CategoryDepth2Fragment);
        main.onBackPressed();

        main.category1DepthItemClicked("행사", "21", "1");
        // Waits for more than three children, since one cell shows no category text.
        waitFor("grid", () -> top() instanceof CategoryDepth2Fragment && grid().getChildCount() > 3);
        assertEquals("전단상품(2)\n주말특가(1)\n여름 수박 행사(1)\n", texts(grid()));
        CustomGridView grid = grid();
        tap(grid.getChildAt(grid.getChildCount() - 1));
        assertTrue(top() instanceof CategoryDepth2Fragment);
        // Cell 2 is an ended event: the app warns, then still opens its products after OK.
        tap(grid.getChildAt(2));
        click(dialog("종료된 행사입니다."), DialogInterface.BUTTON_POSITIVE);
        assertTrue(products("여름 수박 행사").contains("고창 수박 1통"));

        // For a product whose sale has ended, the add-to-cart tap is refused with a dialog, the
        // detail hides its cart button, and the cart stays empty.
        rows().getChildAt(1).findViewById(R.id.tvCart).performClick();
        click(dialog("판매가 끝난 상품입니다."), DialogInterface.BUTTON_POSITIVE);
        rows().getChildAt(1).findViewById(R.id.frameItem).performClick();
        waitFor("detail", () -> top() instanceof ProductDetailFragment);
        assertEquals(View.GONE, top().getView().findViewById(R.id.btnCartDetail).getVisibility());
        assertEquals(0, SqlDbMgr.getInstance(app).selectCartDataCount());
    }

    // home without leaflets and without an event (type-10) category: the rest of home shows
    @Test
    public void homeWithoutLeafletsOrEvents() throws Exception {
        serverData().add("leaflets", new JsonArray());
        // Setting the first category's status to 20 leaves home with no type-10 category.
        serverData().getAsJsonArray("categories").get(0).getAsJsonObject().addProperty("status", "20");
        main = firstRun();
        // home() cannot be used here because it waits for six children in add10Frame, which this
        // layout does not reach.
        waitFor("today's best products", () -> texts(main.findViewById(R.id.add10Frame)).contains("오늘만 이가격"));
    }

    // the product list's banners turn while it shows: left at once, it keeps the first; back, it turns on
    @Test
    public void productListBannersTurnOnlyWhileShown() throws Exception {
        JsonArray banners = serverData().getAsJsonArray("banners");
        // A copy of banner 3 with a new idx and image gives the product list two banners to turn
        // between.
        JsonObject second = banners.get(3).getAsJsonObject().deepCopy();
        second.addProperty("idx", "910");
        second.addProperty("full_image", "http://shop-server.example/images/banner_910.png");
        banners.add(second);
        home();
        // Pausing the activity before the list opens means the banner should stay on its first
        // image.
        controller.pause();   // the user taps and leaves at once
        favourite("과일");
        waitFor("the product list", () -> top() instanceof CategoryDepth3Fragment && top().getView() != null);
        View banner = top().getView().findViewById(R.id.item_banner);
        waitFor("the first banner", () -> "http://shop-server.example/images/banner_904.png".equals(banner.getTag(Constants.TAG_URL)));
        // Four seconds of looper time pass, and the banner must not have changed.
        long later = System.currentTimeMillis() + 4000;
        waitFor("a while", () -> System.currentTimeMillis() > later);
        assertEquals("http://shop-server.example/images/banner_904.png", banner.getTag(Constants.TAG_URL));
        // After resume, the banner turns to the added one.
        controller.resume();
        waitFor("the next banner", () -> "http://shop-server.example/images/banner_910.png".equals(banner.getTag(Constants.TAG_URL)));
    }

    // cart counts: the same product again adds to its count; the badge counts products, the total counts units
    @Test
    public void cartCountsAddUpAcrossScreens() {
        home();
        main.findViewById(R.id.bestprd_2_relative_imageView_plus_add).performClick();
        waitFor("cart badge", () -> "1".equals(badge()));
        favourite("과일");
        products("과일");
        rows().getChildAt(1).findViewById(R.id.tvCart).performClick();
        rows().getChildAt(1).findViewById(R.id.tvCart).performClick();
        // One add from home and two from the list make 3 units of product 10001, while the badge
        // still counts one product.
        waitFor("count", () -> SqlDbMgr.getInstance(app).selectCartDataCount("10001") == 3);
        assertEquals("1", badge());
        rows().getChildAt(1).findViewById(R.id.frameItem).performClick();
        waitFor("detail", () -> top() instanceof ProductDetailFragment);
        top().getView().findViewById(R.id.btnCartDetail).performClick();
        waitFor("count", () -> SqlDbMgr.getInstance(app).selectCartDataCount("10001") == 4);
        // 4 × 12,900 = 51,600 after the detail's add.
        assertEquals("51,600원", ((TextView) top().getView().findViewById(R.id.tvTotalPrice)).getText().toString());
        assertEquals("1", badge());
    }

    /* helpers */

    private JsonObject serverData() throws ReflectiveOperationException {
        // mData is the live JSON the server answers from, so edits made before launch change every
        // later response.
        java.lang.reflect.Field data = server.getClass().getDeclaredField("mData");
        data.setAccessible(true);
        return (JsonObject) data.get(server);
    }

    private void home() {
        main = firstRun();
        // Home counts as ready once add10Frame holds six children.
        waitFor("home", () -> ((ViewGroup) main.findViewById(R.id.add10Frame)).getChildCount() == 6);
    }

    private Fragment top() {
        List<Fragment> all = main.getSupportFragmentManager().getFragments();
        // The fragment added last to the manager is taken as the one on top.
        return all.get(all.size() - 1);
    }

    private String title() {
        return ((TextView) main.findViewById(R.id.include_top_title_TextView)).getText().toString();
    }

    private String badge() {
        View badge = main.findViewById(R.id.tvBadge);
        // A hidden badge reads as an empty string, so waits that compare against "1" or "2" keep
        // waiting while it is hidden.
        return badge.getVisibility() == View.VISIBLE ? ((TextView) badge).getText().toString() : "";
    }

    private void tab(String title) {
        ((View) textView(main.findViewById(R.id.activity_main_indicator), title).getParent()).performClick();
        // The tab is clicked through its title's parent, then the test waits until the pager's
        // current page carries that title.
        waitFor(title, () -> title.equals(main.getMainPageAdapter().getPageTitle(main.getViewPagerPosition())));
    }

    /** The page a pager shows. */
    private static View page(View pager) {
        for (int i = 0; i < ((ViewGroup) pager).getChildCount(); i++) {
            // The displayed page is the child whose left edge equals the pager's scroll position.
            if (((ViewGroup) pager).getChildAt(i).getLeft() == pager.getScrollX()) {
                return ((ViewGroup) pager).getChildAt(i);
            }
        }
        // When no child matches, an empty view is returned instead of null so callers can still
        // call methods on it.
        return new View(pager.getContext());
    }

    /** The user swipes the home leaflet pager to a page and taps it. */
    private void leaflet(int page) {
        ViewPager pager = main.findViewById(R.id.swipeViewPager_top_10);
        do {
            pager.setCurrentItem(page, false);
            // Waits until scrolling has settled, the page is laid out, and its image has a height.
            waitFor("leaflet " + page, () -> pager.getScrollX() == pager.getCurrentItem() * pager.getWidth() && page(pager).getWidth() > 0
                    && page(pager).findViewById(R.id.imageView).getHeight() > 0);   // its picture has come: there is something to tap
        } while (pager.getCurrentItem() != page);   // the pager turns by itself every few seconds
        tap(pager);
    }

    private void favourite(String title) {
        View grid = main.findViewById(R.id.include_main_fragment_category_RecyclerView);
        ((View) textView(grid, title).getParent()).findViewById(R.id.item_category_base_recyclerview_one_category_ImageView).performClick();
    }

    /** The product list that opened, with its title, once its rows show. */
    private String products(String title) {
        // More than two children means at least two rows beyond child 0, which is not a product
        // row.
        waitFor("products of " + title, () -> top() instanceof CategoryDepth3Fragment && rows().getChildCount() > 2);
        assertEquals(title, title());
        return texts(rows());
    }

    private RecyclerView rows() {
        return (RecyclerView) top().getView().findViewById(R.id.recyclerView);
    }

    private CustomGridView grid() {
        return (CustomGridView) top().getView().findViewById(R.id.gridView);
    }

    /** A finger tap (down, up) in the middle of the part of the view that the screen shows. */
    private void tap(View view) {
        android.graphics.Rect shown = new android.graphics.Rect();
        // Fails when no part of the view is on screen; otherwise the tap lands at the centre of
        // the visible part.
        assertTrue("on screen", view.getGlobalVisibleRect(shown));
        float x = shown.exactCenterX();
        float y = shown.exactCenterY();
        long t = SystemClock.uptimeMillis();
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Down and up are sent 50 ms apart at one point, through the root view, so normal touch
        // dispatch and click handling run.
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        long end = System.currentTimeMillis() + 300;
        // Lets the looper and the server run for 300 ms so whatever the tap starts can finish.
        waitFor("tap", () -> System.currentTimeMillis() > end);
    }

    private static TextView textView(View root, String text) {
        // Depth-first search for an exact text match, returning the first one found, or null when
        // none matches.
        if (root instanceof TextView && ((TextView) root).getText().toString().equals(text)) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = textView(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
