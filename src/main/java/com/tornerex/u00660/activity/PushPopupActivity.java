/*
 * Shows one stored push as a dialog over whatever is on screen. The push is loaded from the local
 * database by the "idx" extra, and its image (if any) and message fill the dialog view; the dialog
 * title is the saved app name. The positive button opens IntroActivity in a new task with
 * fromPush, idx and category. Every way of closing the dialog finishes this activity, so the
 * activity lives only as long as its dialog.
 */
package com.tornerex.u00660.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.tornerex.u00660.R;
import com.tornerex.u00660.common.Common;
import com.tornerex.u00660.db.SqlDbMgr;
import com.tornerex.u00660.dto.push.PushData;
import com.tornerex.u00660.utils.PreferUtil;

/**
 * 앱이 떠 있지 않을 때 받은 푸시를 보여주는 팝업
 */
public class PushPopupActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mAQuery is not declared in this class; it is assigned here before the image load below
        // uses it.
        mAQuery = new AQuery(this);

        final PushData pushData = SqlDbMgr.getInstance(this).selectPushDataIdx(getIntent().getStringExtra("idx"));

        View view = LayoutInflater.from(this).inflate(R.layout.dialog_push, null);
        ImageView ivImage = (ImageView) view.findViewById(R.id.imageView);
        if (Common.isNotNullString(pushData.getFull_image_url())) {
            // The URL is cached in memory and on file, with no target width; icon_comingsoon is
            // shown if the load fails.
            mAQuery.id(ivImage).image(pushData.getFull_image_url(), true, true, 0, R.drawable.icon_comingsoon);
        } else {
            // A null or empty image URL hides the image view, leaving only the message.
            ivImage.setVisibility(View.GONE);
        }
        ((TextView) view.findViewById(R.id.tvMsg)).setText(pushData.getMessage());

        int buttonResId = R.string.button_see_goo;
        // The type only has to contain "coupon" anywhere to switch the button label. A null or
        // empty type keeps the default label.
        if (!TextUtils.isEmpty(pushData.getType()) && pushData.getType().contains("coupon")) {
            buttonResId = R.string.button_coupon_receive;
        }

        new AlertDialog.Builder(this)
                .setIcon(R.mipmap.ic_launcher)
                .setTitle(PreferUtil.getPreferences(this, "PREF_APP_NAME"))
                .setView(view)
                .setNegativeButton(R.string.button_close, null)
                .setPositiveButton(buttonResId, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // 앱을 열고, 쿠폰 푸시면 쿠폰을 받는다. (MainActivity fromPush)
                        Intent intent = new Intent(PushPopupActivity.this, IntroActivity.class);
                        // Only the push's idx and category travel with the intent, together with
                        // the fromPush flag.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("fromPush", true);
                        intent.putExtra("idx", pushData.getIdx());
                        intent.putExtra("category", pushData.getCategory());
                        startActivity(intent);
                    }
                })
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // AlertDialog buttons dismiss the dialog, and so do back presses, so every
                        // path reaches this finish().
                        finish();
                    }
                })
                .show();
    }
}
