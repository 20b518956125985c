/*
 * Robolectric tests of the sale tab and the special exhibition screens, built on AppTest's
 * firstRun, waitFor, texts, dialog and click helpers. The sale test clicks the tab found by its
 * label, finds the BestPrd2FragmentNew view and waits for its expandable list. It then reads each
 * group through the group's nested RecyclerView and adds products through their plus buttons. The
 * exhibition test opens the exhibition list with setSpecialCategoryFragment, taps a row and checks
 * which fragment sits in the main frame. The helpers read the fragment over the tabs, bind one
 * product row, and count local broadcast receivers by reflection.
 */
package com.tornerex.u00660.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.tornerex.u00660.AppTest;
import com.tornerex.u00660.R;
import com.tornerex.u00660.activity.MainActivity;
import com.tornerex.u00660.db.SqlDbMgr;
import com.tornerex.u00660.fragment.BestPrd1Fragment;
import com.tornerex.u00660.fragment.BestPrd2Fragment;
import com.tornerex.u00660.fragment.BestPrd2FragmentNew;

import org.junit.Test;


/** J11 the sale tab, J12 special exhibitions with their new and best product lists (paged). */
public class SaleTest extends AppTest {

    /** The fragment shown over the tabs. */
    private static Fragment top(MainActivity main) {
        // Null while nothing is shown in the frame; the back-press wait relies on that to know the
        // tabs are visible again.
        return main.getSupportFragmentManager().findFragmentById(R.id.activity_main_fragment_view_Frame);
    }

    /** A product row of one sale group, from the group's own list adapter. */
    private static View saleRow(ExpandableListView list, int group, int position) {
        // Only child 0 is asked for, because each group has one child whose first view is a
        // RecyclerView of all the group's products; position then picks a product inside it.
        View child = list.getExpandableListAdapter().getChildView(group, 0, true, null, list);
        RecyclerView products = (RecyclerView) ((ViewGroup) child).getChildAt(0);
        // The holder is created and bound by hand, with view type 0, so a row can be read even
        // when the list has not laid it out.
        RecyclerView.ViewHolder holder = products.getAdapter().createViewHolder(products, 0);
        products.getAdapter().bindViewHolder(holder, position);
        return holder.itemView;
    }

    @Test
    public void saleTabGroupsByCategoryAndPlusAddsToCart() {
        MainActivity main = firstRun();
        ViewGroup tabs = (ViewGroup) ((ViewGroup) main.findViewById(R.id.activity_main_indicator)).getChildAt(0);
        for (int i = 0; i < tabs.getChildCount(); i++) {
            // Tabs are matched by text, not index, and every tab whose text starts with the label
            // is clicked.
            if (texts(tabs.getChildAt(i)).startsWith("세일상품")) {
                tabs.getChildAt(i).performClick();
            }
        }
        View sale = null;
        // If several BestPrd2FragmentNew are attached, the last one wins; if none, sale stays null
        // and the next line throws.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof BestPrd2FragmentNew) {
                sale = f.getView();
            }
        }
        ExpandableListView list = sale.findViewById(R.id.fragment_bestprd2_expandable_listview);
        // The adapter is set only once the server's sale data arrives, so the test waits for it
        // before reading groups.
        waitFor("the sale groups", () -> list.getExpandableListAdapter() != null);

        // one group per top category (depth.p_idx), in the order the server lists them
        ExpandableListAdapter groups = list.getExpandableListAdapter();
        StringBuilder shown = new StringBuilder();
        for (int g = 0; g < groups.getGroupCount(); g++) {
            View child = groups.getChildView(g, 0, true, null, list);
            // Each entry is the group title and its product count, for example "과일/채소 3,".
            shown.append(texts(groups.getGroupView(g, true, null, list)).trim()).append(' ')
                    .append(((RecyclerView) ((ViewGroup) child).getChildAt(0)).getAdapter().getItemCount()).append(',');
        }
        assertEquals("과일/채소 3,정육/수산 2,행사 4,생활용품 1,", shown.toString());
        assertTrue(texts(saleRow(list, 1, 0)).contains("한우 등심 300g\n29,800원"));

        // "+" stores the product and shows the price bar
        View priceBar = sale.findViewById(R.id.framePriceDetail);
        assertEquals(View.GONE, priceBar.getVisibility());
        // Group 0's first product costs 12,900원, so after one add the total equals that price and
        // the cart badge shows 1.
        saleRow(list, 0, 0).findViewById(R.id.bestprd_2_relative_imageView_plus_add).performClick();
        waitFor("the price bar", () -> priceBar.getVisibility() == View.VISIBLE);
        assertEquals("12,900원", ((TextView) sale.findViewById(R.id.tvTotalPrice)).getText().toString());
        waitFor("the cart badge", () -> texts(main.findViewById(R.id.include_top_cart_Frame)).equals("장바구니\n1\n"));

        // the summer melon has ended: a warning, and the cart stays as it was
        saleRow(list, 2, 3).findViewById(R.id.bestprd_2_relative_imageView_plus_add).performClick();
        click(dialog("판매가 끝난 상품입니다."), DialogInterface.BUTTON_POSITIVE);
        // Still 1, the count left by the first add.
        assertEquals(1, SqlDbMgr.getInstance(main).selectCartDataCount());
        assertEquals("12,900원", ((TextView) sale.findViewById(R.id.tvTotalPrice)).getText().toString());

        // the tab listens for price changes once, however often the screen pauses and resumes
        controller.pause().resume().pause().resume();
        assertEquals(1, receivers("PRICE_REFRESH_NEW"));
    }

    /** The receivers the app's local broadcasts have for an action. */
    private int receivers(String action) {
        try {
            java.lang.reflect.Field actions = LocalBroadcastManager.class.getDeclaredField("mActions");
            actions.setAccessible(true);
            // Reads the manager's private map keyed by action; an action with no receivers gives
            // null here and .size() throws.
            return ((java.util.Map<String, java.util.List<?>>) actions.get(LocalBroadcastManager.getInstance(app))).get(action).size();
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    /** The user picks a special exhibition; it opens over the tabs and stays there. */
    private Fragment openSpecial(MainActivity main, int row, Class<? extends Fragment> cls, String shows) {
        // Opens the exhibition list and waits until it shows exactly its two rows.
        main.setSpecialCategoryFragment("기획전");
        waitFor("the special exhibitions", () -> top(main) != null && top(main).getView() != null
                && ((ListView) top(main).getView().findViewById(R.id.listView)).getCount() == 2);
        ListView specials = top(main).getView().findViewById(R.id.listView);
        // Row 0 leads to BestPrd1Fragment and row 1 to BestPrd2Fragment.
        specials.performItemClick(specials.getAdapter().getView(row, null, specials), row, row);
        // Both the class and the text are awaited, since the fragment appears before its products
        // load.
        waitFor(cls.getSimpleName() + " with " + shows, () -> cls.isInstance(top(main)) && top(main).getView() != null
                && texts(top(main).getView()).contains(shows));
        return top(main);
    }

    @Test
    public void specialExhibitionsOpenNewAndBestProductLists() {
        MainActivity main = firstRun();
        String news = texts(openSpecial(main, 0, BestPrd1Fragment.class, "통영 생굴 500g").getView());
        assertTrue(news, news.contains("설향 딸기 500g") && news.contains("8,900원"));
        assertEquals("한정특가", ((TextView) main.findViewById(R.id.include_top_title_TextView)).getText().toString());
        main.onBackPressed();
        waitFor("the tabs again", () -> top(main) == null);

        Fragment bestList = openSpecial(main, 1, BestPrd2Fragment.class, "꿀사과 1.5kg");
        String best = texts(bestList.getView());
        assertTrue(best, best.contains("한우 등심 300g") && best.contains("29,800원"));

        // scrolled to the end on a short screen, the list asks for the next page, which has no more products
        RecyclerView rows = bestList.getView().findViewById(R.id.recyclerView);
        int count = rows.getAdapter().getItemCount();
        // A 300-pixel height makes the list shorter than its rows, so the large scroll reaches the
        // end and asks for the next page.
        rows.layout(0, 0, rows.getWidth(), 300);
        rows.scrollBy(0, 100000);
        // No callback marks the page's answer, so the test waits two seconds of wall time and then
        // checks that the item count did not grow.
        long answered = System.currentTimeMillis() + 2000;
        waitFor("the next page", () -> System.currentTimeMillis() > answered);
        assertEquals(count, rows.getAdapter().getItemCount());
        assertEquals("세일상품", ((TextView) main.findViewById(R.id.include_top_title_TextView)).getText().toString());
    }
}
