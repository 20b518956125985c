/*
 * Grid for use inside a scroll view: it is measured with a near-unbounded AT_MOST height so every
 * row is laid out and the grid takes its full height.
 */
package com.tornerex.u00660.custom;

import android.content.Context;
import android.util.AttributeSet;

import in.srain.cube.views.GridViewWithHeaderAndFooter;

/**
 * 스크롤 안에 넣는 그리드. 모든 줄이 보이도록 높이를 끝까지 펼쳐서 잰다.
 */
public class CustomGridView extends GridViewWithHeaderAndFooter {

    public CustomGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Shifted right by 2 because MeasureSpec keeps the mode in the top two bits and the size
        // must fit the rest.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
