/*
 * Scans a barcode with the camera and returns its text to the caller as the "barcode" extra with
 * RESULT_OK. onResume starts scanning only while CAMERA permission is held, and otherwise asks for
 * it. A refusal ends the activity with no result set. onPause stops the camera each time, so
 * starting and stopping follow the resume and pause cycle.
 */
package com.tornerex.u00660.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.google.zxing.Result;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

/**
 * 카메라로 상품 바코드를 읽어 "barcode" 로 돌려준다. (SearchFragment)
 */
public class BarcodeActivity extends BaseActivity implements ZXingScannerView.ResultHandler {
    /**
     * Only this request code is acted on in onRequestPermissionsResult; results for any other code
     * are ignored there.
     */
    private static final int REQ_CAMERA = 1;

    private ZXingScannerView mScannerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The scanner view is built in code and is the whole screen, so there is no layout file.
        mScannerView = new ZXingScannerView(this);
        setContentView(mScannerView);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 카메라 권한이 없으면 먼저 요청 (허용 후 다시 onResume)
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQ_CAMERA);
            // Returning here leaves the result handler unset, so no scan can be delivered before
            // permission is granted.
            return;
        }
        mScannerView.setResultHandler(this);
        mScannerView.startCamera();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mScannerView.stopCamera();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty grantResults array, as when the request is cancelled, counts as a refusal.
        // finish() without setResult leaves the caller with RESULT_CANCELED.
        if (requestCode == REQ_CAMERA
                && (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED)) {
            finish();
        }
    }

    @Override
    public void handleResult(Result result) {
        // The first decoded result ends the activity, and the handler is not registered again, so
        // only one barcode is ever returned.
        setResult(RESULT_OK, new Intent().putExtra("barcode", result.getText()));
        finish();
    }
}
