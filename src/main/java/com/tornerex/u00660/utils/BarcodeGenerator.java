package com.tornerex.u00660.utils;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import java.util.EnumMap;
import java.util.Map;

/**
 * 포인트 카드 바코드 (CODE_128) 이미지.
 */
public class BarcodeGenerator {

    /**
     * @param data   바코드 값
     * @param width  이미지 너비 (px, 바코드가 더 길면 늘어남)
     * @param height 이미지 높이 (px)
     * @param margin 좌우 여백 (막대 폭 단위)
     */
    public static Bitmap generateBarCode(String data, int width, int height, int margin) {
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.MARGIN, margin);

        BitMatrix matrix;
        try {
            matrix = new MultiFormatWriter().encode(data, BarcodeFormat.CODE_128, width, height, hints);
        } catch (WriterException e) {
            e.printStackTrace();
            return null;
        }

        int w = matrix.getWidth();
        int h = matrix.getHeight();
        int[] pixels = new int[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                pixels[y * w + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }

        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        return bitmap;
    }
}
