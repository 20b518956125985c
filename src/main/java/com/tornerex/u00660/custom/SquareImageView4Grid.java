/*
 * ImageView that measures normally and then forces its height to its measured width, so grid cells
 * come out square whatever height the layout asked for.
 */
package com.tornerex.u00660.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 그리드 칸용 정사각형 이미지뷰 (높이 = 너비).
 */
public class SquareImageView4Grid extends ImageView {

    public SquareImageView4Grid(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(getMeasuredWidth(), getMeasuredWidth());
    }
}
