/*
 * Builds two consent dialogs and reports the outcome through OnTermsResult: a button gives
 * onResult with true or false, while cancelling without a button gives onCanceled. The terms
 * dialog links a select-all box to three boxes and makes each text button send a local broadcast,
 * so the dialog stays open while a text is shown. The marketing dialog is a plain yes-or-no
 * message.
 */
package com.tornerex.u00660.popup;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.tornerex.u00660.R;
import com.tornerex.u00660.listener.OnTermsResult;

/**
 * 약관 동의 팝업
 * 약관 내용 보기는 TERMS1/2/3 broadcast 로 요청하고, 화면(IntroActivity)이 내용을 받아 보여준다.
 */
public class PopupTerms {

    /**
     * 이용약관, 개인정보 수집, 제3자 제공 동의 (모두 필수)
     */
    public static void showAllTerms(final Activity activity, final OnTermsResult listener) {
        // Inflated with a null parent because the AlertDialog supplies the container through
        // setView.
        View view = LayoutInflater.from(activity).inflate(R.layout.popup_terms, null);
        final CheckBox cbAll = (CheckBox) view.findViewById(R.id.cbAll);
        // Order matters: cbTerms[i] pairs with btnIds[i] and with the action TERMS(i+1).
        final CheckBox[] cbTerms = {
                (CheckBox) view.findViewById(R.id.cbTerms1),
                (CheckBox) view.findViewById(R.id.cbTerms2),
                (CheckBox) view.findViewById(R.id.cbTerms3)};
        int[] btnIds = {R.id.btnTerms1, R.id.btnTerms2, R.id.btnTerms3};

        // Select-all only pushes its state down: checking it checks all three boxes and unchecking
        // clears them, but toggling a single box never changes cbAll.
        cbAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                for (CheckBox cb : cbTerms) {
                    cb.setChecked(isChecked);
                }
            }
        });

        for (int i = 0; i < btnIds.length; i++) {
            // A new final local is made on each pass, so each listener captures its own action:
            // i=0 gives TERMS1 and i=2 gives TERMS3.
            final String action = "TERMS" + (i + 1);
            view.findViewById(btnIds[i]).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicking a view inside the dialog does not dismiss it, so the user comes
                    // back to the same checkboxes after viewing a text.
                    LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent(action));
                }
            });
        }

        // ContextThemeWrapper forces the Holo light dialog look whatever the activity's theme is.
        new AlertDialog.Builder(new ContextThemeWrapper(activity, android.R.style.Theme_Holo_Light_Dialog))
                .setTitle(R.string.dialog_title_terms)
                .setView(view)
                .setPositiveButton(R.string.button_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Starts at true and ANDs in each box, so the result is true only when all
                        // three are checked; with boxes checked, checked and unchecked it ends
                        // false.
                        boolean agree = true;
                        for (CheckBox cb : cbTerms) {
                            agree &= cb.isChecked();
                        }
                        // The confirm button always reports a result, so false here means the user
                        // confirmed without agreeing to all three.
                        listener.onResult(agree);
                    }
                })
                .setNegativeButton(R.string.button_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The cancel button counts as a refusal, which is kept apart from
                        // onCanceled; only cancelling the dialog itself, such as with the back
                        // key, gives onCanceled.
                        listener.onResult(false);
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        listener.onCanceled();
                    }
                })
                .show();
    }

    /**
     * 마케팅 정보 수신 동의
     */
    public static void showMarketing(Context context, final OnTermsResult listener) {
        // Takes a plain Context, since this dialog needs one only to build itself.
        new AlertDialog.Builder(new ContextThemeWrapper(context, android.R.style.Theme_Holo_Light_Dialog))
                .setTitle(R.string.dialog_title_marketing)
                .setMessage("마케팅 정보(할인, 쿠폰, 이벤트) 알림을 받으시겠습니까?")
                .setPositiveButton("동의", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Agree maps to true and refuse maps to false, and neither path stores the
                        // choice here.
                        listener.onResult(true);
                    }
                })
                .setNegativeButton("거부", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onResult(false);
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        // Dismissing without a button leaves the choice undecided, and that is
                        // reported apart from a refusal.
                        listener.onCanceled();
                    }
                })
                .show();
    }
}
