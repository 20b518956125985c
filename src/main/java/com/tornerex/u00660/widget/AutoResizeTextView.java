/*
 * Shrinks the text size during measuring until the text fits the available width, height and max
 * lines. The start size read from XML is the upper bound, and 8sp converted to pixels is the lower
 * bound. Each text change requests a new layout, so fitting starts again from the upper bound.
 */
package com.tornerex.u00660.widget;

import android.content.Context;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * 글자가 영역(너비, 높이, 최대 줄 수)에 들어가도록 글자 크기를 줄이는 TextView.
 * XML 에 준 크기가 최대, 8sp 가 최소.
 */
public class AutoResizeTextView extends TextView {

    private static final float MIN_TEXT_SIZE_SP = 8;

    /**
     * Both bounds are in pixels: the max is the size at construction and the min is 8sp scaled for
     * this display.
     */
    private float mMaxTextSize;
    private float mMinTextSize;

    public AutoResizeTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public AutoResizeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mMaxTextSize = getTextSize();
        mMinTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, MIN_TEXT_SIZE_SP,
                getResources().getDisplayMetrics());
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // 새 글자는 최대 크기부터 다시 맞춘다
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With an UNSPECIFIED width there is no limit to fit against, so the current size is kept.
        if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED) {
            int width = MeasureSpec.getSize(widthMeasureSpec) - getCompoundPaddingLeft() - getCompoundPaddingRight();
            // An UNSPECIFIED height becomes Integer.MAX_VALUE, leaving only max lines and width to
            // constrain the text.
            int height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                    : MeasureSpec.getSize(heightMeasureSpec) - getCompoundPaddingTop() - getCompoundPaddingBottom();
            // The size must be set before super.onMeasure so the view measures itself with the
            // fitted size.
            fitText(width, height);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private void fitText(int width, int height) {
        // Compound padding can consume the whole width; in that case the current size is kept.
        if (width <= 0) {
            return;
        }
        // A copy of the paint is used, so trial sizes never change the paint that draws the view.
        TextPaint paint = new TextPaint(getPaint());
        float size = mMaxTextSize;
        // Steps down 1px at a time, e.g. with max 42px and min 16px it tries 42, 41, … and stops
        // at the first size that fits. If nothing down to 17px fits, it ends at 16px without
        // testing that size.
        while (size > mMinTextSize) {
            paint.setTextSize(size);
            StaticLayout layout = new StaticLayout(getText(), paint, width, Layout.Alignment.ALIGN_NORMAL,
                    getLineSpacingMultiplier(), getLineSpacingExtra(), getIncludeFontPadding());
            if (layout.getHeight() <= height && layout.getLineCount() <= getMaxLines()) {
                break;
            }
            size -= 1;
        }
        // 크기가 바뀔 때만 다시 그린다 (TextView 가 비교함)
        setTextSize(TypedValue.COMPLEX_UNIT_PX, Math.max(size, mMinTextSize));
    }
}
