/*
 * Overlay view drawing falling flakes. Flakes are built when the view gets its size, moved one
 * step per onDraw, sent back to the top once fully below the bottom, and the view schedules its
 * own redraw every FRAME_DELAY ms.
 */
package com.tornerex.u00660.anim;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.tornerex.u00660.utils.PreferUtil;

import java.util.Random;

/**
 * 홈 화면 위로 눈송이가 내리는 효과.
 * 인트로에서 받은 설정(PREF_EFFECT_USE)이 켜져 있을 때만 그린다.
 */
public class SnowFall extends View {

    private static final int FLAKE_COUNT = 40;
    /**
     * Milliseconds between frames, about 33 per second.
     */
    private static final int FRAME_DELAY = 30;

    /**
     * Read once at construction; a later preference change needs a new view to take effect.
     */
    private final boolean mUse;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Random mRandom = new Random();
    private final float mDensity;

    // 눈송이마다 {x, y, 떨어지는 속도, 반지름}
    private float[][] mFlakes;

    public SnowFall(Context context, AttributeSet attrs) {
        super(context, attrs);
        mUse = PreferUtil.getPreferencesBoolean(context, "PREF_EFFECT_USE");
        mDensity = getResources().getDisplayMetrics().density;
        mPaint.setColor(0xB0D6E6F5);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Rebuilt on every size change, placed at random heights so the screen starts full rather
        // than empty.
        mFlakes = new float[FLAKE_COUNT][4];
        for (float[] flake : mFlakes) {
            resetFlake(flake, mRandom.nextFloat() * h);
        }
    }

    private void resetFlake(float[] flake, float y) {
        // Uses the current width, which is already set when onSizeChanged calls this.
        flake[0] = mRandom.nextFloat() * getWidth();
        flake[1] = y;
        // Speed 1 to 3 dp per frame, radius 2 to 5 dp; at density 2 that is 2 to 6 px and 4 to 10
        // px.
        flake[2] = mDensity * (1 + mRandom.nextFloat() * 2);
        flake[3] = mDensity * (2 + mRandom.nextFloat() * 3);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // mFlakes stays null until the first onSizeChanged.
        if (!mUse || mFlakes == null) {
            return;
        }

        for (float[] flake : mFlakes) {
            canvas.drawCircle(flake[0], flake[1], flake[3], mPaint);
            flake[1] += flake[2];
            // 바닥 아래로 사라지면 위에서 다시 내린다
            if (flake[1] - flake[3] > getHeight()) {
                // Restarted one radius above the top so it slides in instead of appearing at once.
                resetFlake(flake, -flake[3]);
            }
        }
        // 보이는 동안만 다시 그려진다 (GONE 이면 onDraw 가 불리지 않음)
        postInvalidateDelayed(FRAME_DELAY);
    }
}
