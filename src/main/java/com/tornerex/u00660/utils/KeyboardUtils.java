/*
 * Shows or hides the on-screen keyboard for a given view through the system InputMethodManager
 * taken from the activity.
 */
package com.tornerex.u00660.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class KeyboardUtils {

    public static void showSoftKeyboard(Activity activity, View view) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The view is focused first because the keyboard attaches to the focused view;
        // SHOW_IMPLICIT asks for it without forcing it.
        view.requestFocus();
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    public static void hideSoftKeyboard(Activity activity, View view) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Only the view's window token is used, so any view attached to the same window can close
        // the keyboard.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
