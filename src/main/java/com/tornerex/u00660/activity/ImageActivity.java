/*
 * Shows one image URL, passed as the "img" extra, in a WebView through AQuery with a progress bar;
 * a null or empty URL shows an error alert and closes the activity.
 */
package com.tornerex.u00660.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.androidquery.AQuery;
import com.tornerex.u00660.R;
import com.tornerex.u00660.common.Common;
import com.tornerex.u00660.popup.PopupDialog;
import com.tornerex.u00660.utils.UIHelper;

/**
 * 이미지 크게 보기 (확대/축소)
 */
public class ImageActivity extends BaseActivity {
    private WebView webView;
    private ProgressBar progressBar;
    //
    private String img;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image);
        // Fills webView and progressBar; nothing else here assigns them, so this must run before
        // setComponet.
        UIHelper.mappingViews(this);
        mAQuery = new AQuery(this);

        // Read before setComponet, which depends on it.
        img = getIntent().getStringExtra("img");
        setComponet();
    }

    private void setComponet() {
        if (Common.isNotNullString(img)) {
            mAQuery.id(webView).progress(progressBar).webImage(img);
        } else {
            // The activity finishes on close whatever result the popup returns.
            PopupDialog.showAlert(this, 0, R.string.error_img_loading, new PopupDialog.OnPopupCloseListener() {
                @Override
                public void OnClose(int result) {
                    finish();
                }
            });
        }
    }
}
