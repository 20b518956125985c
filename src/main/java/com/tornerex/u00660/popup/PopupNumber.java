/*
 * Shows a dialog holding a NumberPicker limited to 0 through 100, built from the
 * dialog_numberpicker layout when the dialog is first created.
 */
package com.tornerex.u00660.popup;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.NumberPicker;

import com.tornerex.u00660.R;

public class PopupNumber extends Dialog {

    public PopupNumber(Context context) {
        super(context);
    }

    public PopupNumber(Context context, int theme) {
        super(context, theme);
    }

    protected PopupNumber(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_numberpicker);

        NumberPicker np = (NumberPicker) findViewById(R.id.numberPicker);
        // Both bounds are inclusive, so the picker offers 101 values.
        np.setMaxValue(100);
        np.setMinValue(0);

    }

    /**
     * Creates and shows a new dialog on each call; nothing keeps a reference to it.
     */
    public static void show(Context context) {
        PopupNumber numDialog = new PopupNumber(context);
        numDialog.show();
    }
}
