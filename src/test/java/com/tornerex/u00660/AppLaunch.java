package com.tornerex.u00660;

import android.widget.TextView;

import com.tornerex.u00660.activity.MainActivity;

import org.junit.Test;

/**
 * The start: the stand-in server, the launcher intent to IntroActivity, a new user's first run (permissions granted,
 * terms agreed, recommender skipped), then what the main screen shows.
 * Run with: mvn -q -B test -Dtest=AppLaunch
 */
public class AppLaunch extends AppTest {

    @Test
    public void start() {
        final MainActivity main = firstRun();
        final TextView title = (TextView) main.findViewById(R.id.include_top_title_TextView);
        // Waits until the title is set and the home page is built and shows "포인트". The view is
        // null-checked before its texts are read.
        waitFor("the main screen", () -> title.length() > 0 && main.getMainPageAdapter().getItem(0).getView() != null
                && texts(main.getMainPageAdapter().getItem(0).getView()).contains("포인트"));

        // Only prints the title, the tab titles on one line and the home texts. Nothing beyond the
        // wait is asserted.
        System.out.println("==== " + title.getText() + " ====");
        System.out.println("[tabs] " + texts(main.findViewById(R.id.activity_main_indicator)).replace('\n', ' '));
        System.out.println("[home]\n" + texts(main.getMainPageAdapter().getItem(0).getView()));
    }
}
