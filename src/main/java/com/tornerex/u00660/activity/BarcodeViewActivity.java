/*
 * Shows a membership barcode image with its number below it. When the intent carries a bitmap
 * under "bm", that image and the "pointcard" text are shown as given. Otherwise both are rebuilt
 * from the saved phone preference, trimmed according to the saved barcode type, and drawn as
 * CODE_128 by BarcodeGenerator.
 */
package com.tornerex.u00660.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.androidquery.util.AQUtility;
import com.tornerex.u00660.R;
import com.tornerex.u00660.utils.BarcodeGenerator;
import com.tornerex.u00660.utils.PreferUtil;
import com.tornerex.u00660.utils.UIHelper;

/**
 * 멤버십 바코드 크게 보기.
 * 메인에서는 "pointcard"(번호), "bm"(바코드)을 받고, 포인트카드 화면에서는 전화번호 바코드를 직접 만든다.
 */
public class BarcodeViewActivity extends BaseActivity {
    private ImageView ivBarcode;
    private TextView tvBarcode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_barcode_view);
        UIHelper.mappingViews(this);

        String num = getIntent().getStringExtra("pointcard");
        Bitmap bm = getIntent().getParcelableExtra("bm");
        // Without a bitmap, any "pointcard" text from the intent is discarded and replaced by the
        // phone-based number.
        if (bm == null) {
            num = PreferUtil.getPreferences(this, "PREF_PHONE");
            int width = 400;

            // PointCardFragment 와 같은 규칙
            switch (PreferUtil.getPreferencesInt(this, "PREF_BARCODE_TYPE")) {
                case 1:
                    // Type 1 drops the first three characters, so an 11-character value becomes 8
                    // characters.
                    num = num.substring(3, num.length());
                    break;

                case 2:
                    width = 350;
                    // Type 2 keeps only indexes 3 to 8, which is six characters, and uses a
                    // narrower 350 px image.
                    num = num.substring(3, 9);
                    break;

                default:
                    break;
            }
            // Height and margin are given in dp and converted to pixels. If encoding fails, the
            // generator returns null and the image view shows nothing.
            bm = BarcodeGenerator.generateBarCode(num, width,
                    AQUtility.dip2pixel(this, 70), AQUtility.dip2pixel(this, 5));
        }

        ivBarcode.setImageBitmap(bm);
        tvBarcode.setText(num);
    }
}
