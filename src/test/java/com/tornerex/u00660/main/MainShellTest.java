package com.tornerex.u00660.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.androidquery.util.Constants;
import com.tornerex.u00660.AppTest;
import com.tornerex.u00660.R;
import com.tornerex.u00660.activity.IntroActivity;
import com.tornerex.u00660.activity.MainActivity;
import com.tornerex.u00660.dto2.newbanner.ResponseNewBannerResponseDataResp;
import com.tornerex.u00660.service.TopViewService;
import com.tornerex.u00660.utils.BannerAction;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.Duration;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** J2: the main shell (tabs, top bar, side drawer, banners, quick menu, back). */
public class MainShellTest extends AppTest {

    /**
     * The blocks run in order on one shell, each starting where the last left it (tab, drawer,
     * pushed screens), so moving a block changes what the later asserts see.
     */
    @Test
    public void shellTabsTopBarDrawerBannerAndBack() {
        MainActivity main = firstRun();
        View banner = main.findViewById(R.id.main_Activity_Banner_ImageView);

        // banners (2040): none on the previous-orders tab; home shows its two in turn, and a tap counts the click and acts
        waitFor("the banners", () -> main.getHOME_BANNER_CODE_P0101().size() == 2);
        // Tab 2 is the previous-orders tab (titles[2] below), where the banner must be hidden.
        setTab(main, 2);
        assertEquals(View.GONE, banner.getVisibility());
        setTab(main, 0);
        // Home rotates its banners; waiting for 901's image makes sure the tap lands on that
        // banner and not on 902.
        waitFor("banner 901", () -> "http://shop-server.example/images/banner_901.png".equals(banner.getTag(Constants.TAG_URL)));
        banner.performClick();
        waitFor("the click on 901", () -> server.getBannerClicks().contains("901"));
        assertEquals("쿠폰", title(main));
        waitFor("banner 902", () -> "http://shop-server.example/images/banner_902.png".equals(banner.getTag(Constants.TAG_URL)));
        banner.performClick();
        // Banner 902 leaves the app, so its link shows up as the data of the started intent, not
        // as a top-bar title.
        assertEquals("http://mart.example/event", lastStarted().getDataString());
        waitFor("the click on 902", () -> server.getBannerClicks().contains("902"));

        // tabs: each one names the top bar (home shows the store's name)
        ViewGroup tabs = (ViewGroup) ((ViewGroup) main.findViewById(R.id.activity_main_indicator)).getChildAt(0);
        String[] titles = {"행복마트", "전체상품", "이전주문", "세일상품", "쿠폰", "메시지"};
        assertEquals(titles.length, tabs.getChildCount());
        // Tapping from the last tab back to the first means every tap changes the tab, and the
        // loop ends on home, where the top-bar steps below begin.
        for (int i = titles.length - 1; i >= 0; i--) {
            tabs.getChildAt(i).performClick();
            idle();
            assertEquals(titles[i], title(main));
        }

        // top bar: call the store, search, open the cart
        waitFor("the store's profile", () -> {
            // The tap sits inside the wait because the call button can only dial once the store's
            // profile has arrived; it is tapped again until the intent carries the number.
            main.findViewById(R.id.include_top_call_Button).performClick();
            Intent call = lastStarted();
            return call != null && "tel:031-660-0660".equals(call.getDataString());
        });
        main.findViewById(R.id.include_top_search_Button).performClick();
        idle();
        // Search opens as the one child of frameSearch, and back has to remove it again.
        assertEquals(1, ((ViewGroup) main.findViewById(R.id.frameSearch)).getChildCount());
        main.onBackPressed();
        idle();
        assertEquals(0, ((ViewGroup) main.findViewById(R.id.frameSearch)).getChildCount());
        main.findViewById(R.id.include_top_cart_Frame).performClick();
        idle();
        assertEquals("장바구니", title(main));
        main.onBackPressed();
        idle();

        // side drawer: the top-left button opens it, a menu row opens its screen and closes it
        main.findViewById(R.id.include_top_top_frame).performClick();
        // The drawer only slides when frames are stepped through, so without this it would never
        // read as open.
        frames(main);
        assertTrue(drawerOpen(main));
        main.findViewById(R.id.include_sidemenu_mart_infor_Relative).performClick();
        frames(main);
        assertEquals("매장정보", title(main));
        // A menu row closes the drawer as it opens its screen.
        assertTrue(!drawerOpen(main));
        main.onBackPressed();
        idle();
        assertEquals("행복마트", title(main));

        // the drawer's category list (2104) opens the sub-category grid; a product added from there shows on the cart badge
        main.findViewById(R.id.include_top_top_frame).performClick();
        frames(main);
        ViewGroup categories = (ViewGroup) main.findViewById(R.id.categoryFrame);
        assertEquals("과일/채소", texts(categories.getChildAt(1)).trim());
        categories.getChildAt(1).performClick();
        frames(main);
        assertEquals("과일/채소", title(main));
        // The sub-category grid lists each child with its product count in brackets.
        assertTrue(texts(screen(main)).contains("과일(3)\n채소(2)"));
        GridView grid = (GridView) top(main).findViewById(R.id.gridView);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        waitFor("the product list", () -> texts(top(main)).contains("꿀사과 1.5kg"));
        RecyclerView products = (RecyclerView) top(main).findViewById(R.id.recyclerView);
        products.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tvCart).performClick();
        idle();
        // The badge counts cart rows after one add from the product list.
        assertEquals("1\n", texts(main.findViewById(R.id.tvBadge)));

        // the previous-orders button of the list goes to the previous-orders tab
        top(main).findViewById(R.id.ivOldCart).performClick();
        idle();
        // Tab 2 is previous orders, the same index the banner check uses.
        assertEquals(2, main.getViewPagerPosition());
        assertEquals("이전주문", title(main));

        // back: drawer, then the screen on top, then the tab, then home asks once more, then leaves
        main.findViewById(R.id.include_top_cart_Frame).performClick();
        idle();
        // On a pushed screen the top-left button goes back instead of opening the drawer, so the
        // back stack ends up empty.
        main.findViewById(R.id.include_top_top_frame).performClick();  // on a pushed screen: back
        idle();
        assertEquals(0, main.getSupportFragmentManager().getBackStackEntryCount());
        setTab(main, 3);
        main.findViewById(R.id.include_top_top_frame).performClick();
        frames(main);
        // The first back only closes the drawer; the tab has to stay on 3.
        main.onBackPressed();
        frames(main);
        assertTrue(!drawerOpen(main));
        assertEquals(3, main.getViewPagerPosition());
        // With no drawer and no pushed screen, back goes to the home tab rather than leaving.
        main.onBackPressed();
        assertEquals(0, main.getViewPagerPosition());
        // On home, the first back only shows the finish toast, and the activity has to keep
        // running.
        main.onBackPressed();
        assertEquals(app.getString(R.string.msg_finish), ShadowToast.getTextOfLatestToast());
        assertTrue(!main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    /** BannerAction per banner type (the server's banners and the PAGE targets), from inside and outside the main screen; quick menu types. */
    @Test
    public void bannerTypesAndQuickMenuOpenTheirScreens() {
        MainActivity main = firstRun();
        waitFor("the banners", () -> main.getPUSH_BANNER_CODE_P0901().size() == 2);
        Map<String, ResponseNewBannerResponseDataResp> banners = new HashMap<>();
        for (List<ResponseNewBannerResponseDataResp> scene : Arrays.asList(main.getHOME_BANNER_CODE_P0101(), main.getCOUPON_BANNER_CODE_P0401(),
                main.getDEPTH3_BANNER_CODE_P0510(), main.getBESTPRD2_BANNER_CODE_P0610(), main.getBESTPRD1_BANNER_CODE_P0710(),
                main.getSEARCH_BANNER_CODE_P0810(), main.getPUSH_BANNER_CODE_P0901())) {
            for (ResponseNewBannerResponseDataResp banner : scene) {
                banners.put(banner.getIdx(), banner);
            }
        }
        assertEquals(9, banners.size());

        // screens of the app: PAGE (COUPON from the server, then the other pages), CATEGORY, PRODUCT (34), STORE (its info)
        String[][] pages = {{"901", "쿠폰"}, {"PUSH", "메시지함"}, {"CART", "장바구니"}, {"MORE", app.getString(R.string.surpport)},
                {"STORE", "매장주문"}, {"905", "과일/채소"}, {"904", "한우 등심 300g"}, {"908", "행복분식"}, {"HOME", "행복마트"}};
        for (String[] page : pages) {
            ResponseNewBannerResponseDataResp banner = banners.get(page[0]);
            // Pages with no server banner get a made-up PAGE banner whose type_info names the
            // page.
            if (banner == null) {
                banner = new ResponseNewBannerResponseDataResp();
                banner.setType(BannerAction.TYPE_PAGE);
                banner.setType_info(page[0]);
            }
            // Clears pushed screens so each title comes from this banner and not from a screen
            // left over by the previous one.
            main.allRemoveFragment();
            BannerAction.action(main, banner);
            waitFor(page[1], () -> page[1].equals(title(main)));
        }
        // Banner 906 opens the search with its word already typed in.
        BannerAction.action(main, banners.get("906"));
        idle();
        assertEquals("사과", ((TextView) main.findViewById(R.id.editSearch)).getText().toString());

        // other apps: LINK, TEL, IMG, APP (not installed: its store page)
        String[][] outside = {{"902", "http://mart.example/event"}, {"907", "tel:031-660-0660"},
                {"903", "http://shop-server.example/images/coupon_guide.png"}, {"909", "market://details?id=com.kakao.talk"}};
        for (String[] target : outside) {
            BannerAction.action(main, banners.get(target[0]));
            Intent started = lastStarted();
            // The IMG banner (903) carries its image URL in the "img" extra; the others put theirs
            // in the intent's data.
            assertEquals(target[1], "903".equals(target[0]) ? started.getStringExtra("img") : started.getDataString());
        }
        // on a phone without a store app either, the APP banner does nothing
        shadowOf(app).checkActivities(true);
        BannerAction.action(main, banners.get("909"));
        shadowOf(app).checkActivities(false);

        // acted on outside the main screen: through the intro to the main screen, which counts the click and acts
        BannerAction.action(app, banners.get("901"));
        MainActivity again = next(Robolectric.buildActivity(IntroActivity.class, lastStarted()).setup().get(), MainActivity.class);
        waitFor("the click", () -> server.getBannerClicks().contains("901"));
        assertEquals("쿠폰", title(again));

        // quick menu: each overlay button starts the main screen on its menu
        Robolectric.buildService(TopViewService.class).create();
        View overlay = null;
        for (View v : ((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE))).getViews()) {
            if (v.findViewById(R.id.btnQuick1) != null) {
                overlay = v;
            }
        }
        int[] buttons = {R.id.btnQuick1, R.id.btnQuick2, R.id.btnQuick3, R.id.btnQuick4, R.id.btnQuick5, R.id.btnQuick6};
        String[] menus = {"행사", "주문내역", "쿠폰", "메시지", "전체상품", "이전주문"};
        for (int i = 0; i < buttons.length; i++) {
            overlay.findViewById(buttons[i]).performClick();
            // Each tap's intent builds a new main screen, so one button's menu cannot carry over
            // into the next.
            MainActivity quick = Robolectric.buildActivity(MainActivity.class, lastStarted()).setup().get();
            idle();
            FragmentManager fm = quick.getSupportFragmentManager();
            // A menu opened as a pushed screen is named by its back-stack title, and a menu that
            // is a tab by the top bar.
            assertEquals(menus[i], fm.getBackStackEntryCount() > 0 ? fm.getBackStackEntryAt(0).getBreadCrumbTitle() : title(quick));
            // Index 1 is the order list, which hides the home banner while the banners load.
            if (i == 1) {
                // the home banner loaded while the order list hid it: back home, a tap acts in the main screen
                waitFor("the banners", () -> quick.getHOME_BANNER_CODE_P0101().size() == 2);
                quick.onBackPressed();
                shadowOf(Looper.getMainLooper()).idle();
                quick.findViewById(R.id.main_Activity_Banner_ImageView).performClick();
                assertEquals("쿠폰", title(quick));
            }
        }
    }

    private void setTab(MainActivity main, int i) {
        ((ViewGroup) ((ViewGroup) main.findViewById(R.id.activity_main_indicator)).getChildAt(0)).getChildAt(i).performClick();
        idle();
    }

    private static String title(MainActivity main) {
        return ((TextView) main.findViewById(R.id.include_top_title_TextView)).getText().toString();
    }

    /** The screen on top of the main frame. */
    private static View top(MainActivity main) {
        // Gives the fragment added last to the frame; throws if the frame holds none.
        return main.getSupportFragmentManager().findFragmentById(R.id.activity_main_fragment_view_Frame).getView();
    }

    private static View screen(MainActivity main) {
        // The whole frame, so its text covers every screen in it, not only the top one.
        return main.findViewById(R.id.activity_main_fragment_view_Frame);
    }

    private static boolean drawerOpen(MainActivity main) {
        return ((DrawerLayout) main.findViewById(R.id.mainContainer)).isDrawerOpen(main.findViewById(R.id.activity_main_sideMenu_Linear));
    }

    /** The display's frames: the drawer slides as they are drawn (Robolectric draws none). */
    private void frames(MainActivity main) {
        DrawerLayout drawer = (DrawerLayout) main.findViewById(R.id.mainContainer);
        for (int i = 0; i < 40; i++) {
            // computeScroll moves the drawer's settling on by one step, which a drawn frame would
            // do.
            drawer.computeScroll();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    private void idle() {
        // Runs every main-looper task posted up to 700 ms ahead.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
    }

    /** The last activity the app started, if any (the ones before it are dropped). */
    private Intent lastStarted() {
        // Only the first pop is kept; the loop drops the rest so the next call only sees intents
        // started after this.
        Intent last = shadowOf(app).getNextStartedActivity();
        while (shadowOf(app).getNextStartedActivity() != null) {
            // older ones
        }
        return last;
    }
}
