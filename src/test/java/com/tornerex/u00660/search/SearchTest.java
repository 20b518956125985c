package com.tornerex.u00660.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.tornerex.u00660.AppTest;
import com.tornerex.u00660.R;
import com.tornerex.u00660.activity.BarcodeActivity;
import com.tornerex.u00660.activity.MainActivity;
import com.tornerex.u00660.db.SqlDbMgr;

import org.junit.Test;

import java.util.Arrays;

/** J9 search by name with recent words, J10 search by barcode, and the rules of the search screen. */
public class SearchTest extends AppTest {

    private MainActivity main;
    private View search;

    /** The user taps the search button of the top bar. */
    private void openSearch() {
        main.findViewById(R.id.include_top_search_Button).performClick();
        waitFor("the search screen", () -> main.findViewById(R.id.editSearch) != null);
        search = main.findViewById(R.id.frameSearch);
    }

    private EditText edit() {
        return search.findViewById(R.id.editSearch);
    }

    private String results() {
        return texts(search.findViewById(R.id.recyclerView));
    }

    private void searchFor(String text, String shown) {
        edit().setText(text);
        search.findViewById(R.id.btnSearch).performClick();
        waitFor(shown, () -> results().contains(shown));
    }

    /** The keyboard shows or hides: with adjustResize the content gets shorter or full again. */
    private void keyboard(boolean up) {
        View content = main.findViewById(android.R.id.content);
        // The content is shrunk by 300 px, as adjustResize would do when the keyboard opens.
        content.getLayoutParams().height = up ? content.getHeight() - 300 : ViewGroup.LayoutParams.MATCH_PARENT;
        content.requestLayout();
        View recent = search.findViewById(R.id.frameRecent);
        // The recent-words panel is VISIBLE with the keyboard up and INVISIBLE, not GONE, with it
        // down.
        waitFor("the recent words panel to follow the keyboard", () -> recent.getVisibility() == (up ? View.VISIBLE : View.INVISIBLE));
    }

    /** The row of a list that shows this text, by its view with the given id. */
    static View row(View list, String text, int id) {
        View view = find(list, text);
        // The text must be present in the list. Otherwise find returns null and this loop fails
        // with an exception.
        while (view.findViewById(id) == null) {
            view = (View) view.getParent();
        }
        return view.findViewById(id);
    }

    private static View find(View view, String text) {
        // The match is on the whole text, so a row whose text only contains the word is not taken.
        if (view instanceof android.widget.TextView && text.equals(((android.widget.TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void searchByNameKeepsRecentWordsThatSearchFillAndDelete() {
        main = firstRun();
        openSearch();
        keyboard(true);
        searchFor("사과", "꿀사과 1.5kg");
        assertTrue(results().contains("12,900원"));
        edit().setText("감귤");
        edit().onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor("the tangerines", () -> results().contains("제주 감귤 3kg") && !results().contains("꿀사과 1.5kg"));
        View words = search.findViewById(R.id.addFrame);
        // Recent words are listed newest first.
        assertEquals("감귤\n사과\n", texts(words));

        // a recent word searches again; its arrow only fills the field
        row(words, "사과", R.id.frame).performClick();
        waitFor("the apple again", () -> results().contains("꿀사과 1.5kg"));
        row(words, "감귤", R.id.ivReplace).performClick();
        assertEquals("감귤", edit().getText().toString());

        // x asks first, then deletes the word
        row(words, "사과", R.id.ivRecent).performClick();
        click(dialog("이 검색어를 삭제하시겠습니까?"), DialogInterface.BUTTON_POSITIVE);
        assertEquals("감귤\n", texts(words));
        assertEquals("", edit().getText().toString());
        keyboard(false);

        // a result opens the product over the search
        row(search.findViewById(R.id.recyclerView), "꿀사과 1.5kg", R.id.frameItem).performClick();
        waitFor("the product detail", () -> texts(main.findViewById(R.id.frameSearchDetail)).contains("아삭하고 달콤한 햇사과"));

        // the words are kept: a new search screen lists them
        main.onBackPressed();
        main.onBackPressed();
        waitFor("the search screen closed", () -> main.findViewById(R.id.editSearch) == null);
        openSearch();
        assertEquals("감귤\n", texts(search.findViewById(R.id.addFrame)));
    }

    @Test
    public void barcodeScanAndTypedBarcodeSearchByBarcode() {
        main = firstRun();
        openSearch();
        search.findViewById(R.id.btnBarcode).performClick();
        BarcodeActivity scan = next(main, BarcodeActivity.class);
        scan.handleResult(new Result("8801234500080", null, null, BarcodeFormat.EAN_13));
        assertTrue(scan.isFinishing());
        // The scanner's result is handed to the main screen by hand, as the system would on
        // return.
        shadowOf(main).receiveResult(scan.getIntent(), shadowOf(scan).getResultCode(), shadowOf(scan).getResultIntent());
        waitFor("the scanned mackerel", () -> results().contains("고등어 2손"));
        assertEquals("8801234500080", edit().getText().toString());

        // A typed 13-digit number is searched as a barcode, like a scanned one.
        searchFor("8801234500011", "꿀사과 1.5kg");
        assertFalse(results().contains("고등어 2손"));
    }

    @Test
    public void searchRules() {
        main = firstRun();
        openSearch();
        // nothing typed: asks for a word and stores none
        search.findViewById(R.id.btnSearch).performClick();
        click(dialog("검색어를 입력해 주세요."), DialogInterface.BUTTON_POSITIVE);
        // a short number is a name, not a barcode
        searchFor("300", "한우 등심 300g");
        // the server's only melon has ended: dropped, so the result is empty
        edit().setText("수박");
        search.findViewById(R.id.btnSearch).performClick();
        click(dialog("검색 결과가 없습니다."), DialogInterface.BUTTON_POSITIVE);
        assertFalse(results().contains("고창 수박 1통"));
        // a word searched again is kept once, as the newest
        searchFor("300", "한우 등심 300g");
        // Repeating "300" moved it to the front without adding a second entry, and the empty
        // search stored nothing.
        assertEquals(Arrays.asList("300", "수박"), SqlDbMgr.getInstance(main).selectWordDatas());
    }
}
