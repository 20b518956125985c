/*
 * Base for the app's activities: it holds an AQuery field for subclasses and an opt-in soft
 * keyboard watcher. A subclass calls attachKeyboardListeners after setContentView and overrides
 * onShowKeyboard/onHideKeyboard; onDestroy detaches the layout listener again.
 */
package com.tornerex.u00660.activity;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;

import com.androidquery.AQuery;

/**
 * 모든 Activity 의 부모.
 * UIHelper 가 View 의 클래스를 그대로 비교하므로 AppCompat 이 아닌 FragmentActivity 를 상속한다.
 */
public class BaseActivity extends FragmentActivity {
    /**
     * Not created here; each subclass assigns it (ImageActivity does in onCreate) before using it.
     */
    protected AQuery mAQuery;

    private ViewGroup rootLayout;
    private ViewTreeObserver.OnGlobalLayoutListener keyboardLayoutListener;

    protected Context getThisContext() {
        return this;
    }

    protected Activity getThisActivity() {
        return this;
    }

    // 키보드가 올라왔을 때
    protected void onShowKeyboard(int keyboardHeight) {
    }

    // 키보드가 내려갔을 때
    protected void onHideKeyboard() {
    }

    /**
     * 화면 높이 변화로 키보드가 보이는지 판단한다. (windowSoftInputMode="adjustResize")
     */
    protected void attachKeyboardListeners() {
        // Guard so repeated calls don't register a second listener on the same tree.
        if (keyboardLayoutListener != null) {
            return;
        }

        rootLayout = (ViewGroup) findViewById(android.R.id.content);
        keyboardLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Root view height minus content height is the space above and below the content;
                // e.g. root 1920, content 1125, contentViewTop 75 gives heightDiff 795 > 75, so
                // onShowKeyboard(720).
                int heightDiff = rootLayout.getRootView().getHeight() - rootLayout.getHeight();
                int contentViewTop = getWindow().findViewById(Window.ID_ANDROID_CONTENT).getTop();

                // With no keyboard the difference is only what sits above the content, which
                // contentViewTop covers.
                if (heightDiff <= contentViewTop) {
                    onHideKeyboard();
                } else {
                    onShowKeyboard(heightDiff - contentViewTop);
                }
            }
        };
        rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(keyboardLayoutListener);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Only removed if attach was called; rootLayout is always set whenever the listener is.
        if (keyboardLayoutListener != null) {
            rootLayout.getViewTreeObserver().removeGlobalOnLayoutListener(keyboardLayoutListener);
        }
    }
}
