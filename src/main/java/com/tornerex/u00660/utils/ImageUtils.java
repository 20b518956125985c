package com.tornerex.u00660.utils;

import android.view.View;

public class ImageUtils {

    // 투명도 (품절, 읽은 메세지 등을 흐리게)
    public static void setAlpha(View view, float alpha) {
        view.setAlpha(alpha);
    }
}
