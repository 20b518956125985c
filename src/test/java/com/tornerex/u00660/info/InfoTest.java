/*
 * Robolectric tests for the shop information and notice screens opened from the side menu,
 * checking shown text, visibility and the intents that taps start. top() finds the fragment in the
 * main frame, info() opens the shop screen and waits for its content, and tap() empties the
 * started-activity queue first so it returns only the intent its own click started. The second
 * half of shopInformation edits the server object's stored answer through reflection and reopens
 * the screen to check that empty fields hide their views.
 */
package com.tornerex.u00660.info;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.tornerex.u00660.AppTest;
import com.tornerex.u00660.R;
import com.tornerex.u00660.activity.MainActivity;
import com.tornerex.u00660.activity.MapsActivity;
import com.tornerex.u00660.fragment.InfomationFragment;
import com.tornerex.u00660.fragment.NoticeDetailFragment;

import org.junit.Test;

import java.lang.reflect.Field;

public class InfoTest extends AppTest {

    /**
     * The fragment currently in the main frame, or null when the frame is empty.
     */
    private Fragment top(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.activity_main_fragment_view_Frame);
    }

    /** The shop information from the drawer's shop row, once the answer (2091) is shown. */
    private View info(MainActivity main) {
        main.findViewById(R.id.include_sidemenu_mart_infor_Relative).performClick();
        // The screen counts as loaded only once its text holds part of the address.
        waitFor("the shop", () -> top(main) instanceof InfomationFragment && texts(top(main).getView()).contains("행복시"));
        return top(main).getView();
    }

    /** The intent a tap starts. */
    private Intent tap(View view, int id) {
        // Drains intents started earlier, so the next one read is the tap's own.
        while (shadowOf(app).getNextStartedActivity() != null) {
            // earlier ones
        }
        view.findViewById(id).performClick();
        return shadowOf(app).getNextStartedActivity();
    }

    /** J21: the shop's photo, name, text and address; mail, call and web start their intents; the map shows the shop; empty ones hide. */
    @Test
    public void shopInformation() throws Exception {
        MainActivity main = firstRun();
        View info = info(main);
        // The text is cut just after the phone line, since text below it is not part of this
        // check; the +5 keeps the matched "0660\n" itself.
        assertEquals("행복마트\n신선한 먹거리를 매일 아침 들여오는 동네 마트입니다.\n경기도 행복시 중앙로 66\n행복빌딩 1층\nTEL.031-660-0660\n",
                texts(info).substring(0, texts(info).indexOf("0660\n") + 5));
        assertEquals(View.VISIBLE, info.findViewById(R.id.imageView).getVisibility());
        assertEquals("mailto:help@mart.example", tap(info, R.id.btnEmail).getDataString());
        assertEquals("tel:031-660-0660", tap(info, R.id.btnPhone).getDataString());
        assertEquals("http://mart.example", tap(info, R.id.btnWeb).getDataString());
        info.findViewById(R.id.btnMap).performClick();
        MapsActivity map = next(main, MapsActivity.class);
        assertEquals("행복마트\n37.5, 127.0\n", texts(map.getWindow().getDecorView()));

        // a shop without photo, phone, mail, map and web
        Field data = server.getClass().getDeclaredField("mData");
        data.setAccessible(true);
        JsonObject profile = ((JsonObject) data.get(server)).getAsJsonObject("profile");
        for (String name : new String[]{"photo", "phone", "email", "coordinate", "url"}) {
            profile.addProperty(name, "");
        }
        // Going back and opening the screen again makes it load the changed profile.
        main.onBackPressed();
        info = info(main);
        // Each of the five emptied fields must hide its view.
        for (int id : new int[]{R.id.imageView, R.id.btnPhone, R.id.btnEmail, R.id.btnMap, R.id.btnWeb}) {
            assertEquals(View.GONE, info.findViewById(id).getVisibility());
        }
    }

    /** J22: the drawer's notice row lists the notices (image, title, date, text); a tap opens one. */
    @Test
    public void notices() {
        MainActivity main = firstRun();
        main.findViewById(R.id.include_sidemenu_mart_noti_Relative).performClick();
        // The notice list is filled later, so this waits for the fragment, its view and its
        // adapter.
        waitFor("the notices", () -> top(main) != null && top(main).getView() != null
                && ((ListView) top(main).getView().findViewById(R.id.listView)).getAdapter() != null);
        ListView list = top(main).getView().findViewById(R.id.listView);
        assertEquals(3, list.getAdapter().getCount());
        View first = list.getAdapter().getView(0, null, list);
        assertEquals("설 연휴 영업시간 안내\n2026-01-20\n설 당일은 휴무이며, 연휴 기간에는 오전 10시부터 오후 6시까지 영업합니다.\n", texts(first));
        assertEquals(View.VISIBLE, first.findViewById(R.id.imageView).getVisibility());
        View second = list.getAdapter().getView(1, null, list);
        assertEquals(View.GONE, second.findViewById(R.id.imageView).getVisibility());

        // Clicks the second notice, the one without an image, with position 1 and id 1.
        list.performItemClick(second, 1, 1);
        waitFor("the notice", () -> top(main) instanceof NoticeDetailFragment && top(main).getView() != null);
        assertEquals("배달 지역 확대 안내\n2026-01-10\n새빛동까지 배달 지역이 넓어졌습니다.\n", texts(top(main).getView()));
        // Two back-stack entries are expected while the detail is open over the notice list.
        assertEquals(2, main.getSupportFragmentManager().getBackStackEntryCount());
    }
}
