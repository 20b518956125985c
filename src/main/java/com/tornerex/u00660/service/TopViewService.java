/*
 * Runs as an unbound service that keeps a six-button floating menu drawn over other apps in the
 * top-right corner for as long as the service lives. onCreate inflates the menu, makes each button
 * reopen MainActivity with its menu number, and adds the view to the window manager; onDestroy
 * removes it again.
 */
package com.tornerex.u00660.service;

import android.app.Service;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.IBinder;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.tornerex.u00660.R;
import com.tornerex.u00660.activity.MainActivity;

/**
 * 다른 화면 위에 떠 있는 퀵메뉴. 버튼을 누르면 해당 메뉴로 앱을 연다.
 */
public class TopViewService extends Service {
    /**
     * Button order sets the menu numbers: btnQuick1 sends menuType 1 and btnQuick6 sends 6.
     */
    private static final int[] MENU_IDS = {R.id.btnQuick1, R.id.btnQuick2, R.id.btnQuick3, R.id.btnQuick4, R.id.btnQuick5, R.id.btnQuick6};

    private WindowManager mWindowManager;
    private View mTopView;

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service can only be started, never bound.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Inflated without a parent, because the WindowManager hosts this view rather than a view
        // tree.
        mTopView = LayoutInflater.from(this).inflate(R.layout.view_top_menu, null);
        for (int i = 0; i < MENU_IDS.length; i++) {
            final int menuType = i + 1;
            mTopView.findViewById(MENU_IDS[i]).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(TopViewService.this, MainActivity.class);
                    // NEW_TASK is required to start an activity from a service context, and
                    // CLEAR_TOP brings an existing MainActivity forward and drops the screens
                    // above it instead of stacking a new one.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    // These two extras are the whole payload, so the receiving side must read the
                    // same keys, fromQuickMenu and menuType.
                    intent.putExtra("fromQuickMenu", true);
                    intent.putExtra("menuType", menuType);
                    startActivity(intent);
                }
            });
        }

        // TYPE_APPLICATION_OVERLAY is the overlay type from Android O onward, and older versions
        // use TYPE_PHONE; either one needs the draw-over-other-apps permission, or addView fails.
        // FLAG_NOT_FOCUSABLE leaves key input with the app underneath.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT);
        // Anchors the menu to the top-right corner, and WRAP_CONTENT keeps it to its own size.
        params.gravity = Gravity.TOP | Gravity.RIGHT;

        mWindowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        mWindowManager.addView(mTopView, params);
    }

    @Override
    public void onDestroy() {
        // Runs before super.onDestroy so the overlay does not outlive the service; this call
        // expects that the addView in onCreate succeeded.
        mWindowManager.removeView(mTopView);
        super.onDestroy();
    }
}
