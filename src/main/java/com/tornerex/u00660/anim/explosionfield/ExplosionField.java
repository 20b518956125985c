/*
 * Full-screen overlay that turns a view into a burst of colored dots. explode snapshots the view,
 * samples one color per grid cell and gives each dot a random velocity, then a ValueAnimator
 * drives redraws; onDraw computes every dot's position, fade and size from the animator's
 * fraction, and a finished burst is dropped from the list.
 */
package com.tornerex.u00660.anim.explosionfield;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import java.util.ArrayList;
import java.util.Random;

/**
 * 화면 전체를 덮는 투명한 뷰. explode(view) 하면 뷰를 조각으로 깨뜨려 흩어지며 사라지게 그린다.
 * 뷰 자신은 줄어들며 숨겨진다 (되돌리는 것은 호출하는 쪽).
 */
public class ExplosionField extends View {

    private static final int GRID = 15;           // 한 변을 나누는 조각 수
    /**
     * Milliseconds for one burst.
     */
    private static final long DURATION = 1024;

    /**
     * Bursts running now; added in explode, removed when their animator ends, so several can
     * overlap.
     */
    private final ArrayList<Explosion> mExplosions = new ArrayList<Explosion>();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Random mRandom = new Random();

    /**
     * One burst as parallel arrays indexed by dot, each GRID*GRID long: start position, velocity
     * per unit fraction, radius and sampled color.
     */
    private static class Explosion {
        ValueAnimator animator;
        float[] x, y, vx, vy, radius;
        int[] color;
    }

    public ExplosionField(Context context) {
        super(context);
    }

    /**
     * Adds a MATCH_PARENT field as the last child of the content frame so it draws over the other
     * content; needs the content view already set.
     */
    public static ExplosionField attach2Window(Activity activity) {
        ViewGroup rootView = (ViewGroup) activity.findViewById(Window.ID_ANDROID_CONTENT);
        ExplosionField field = new ExplosionField(activity);
        rootView.addView(field, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return field;
    }

    public void explode(View view) {
        // The shrink runs even when the view has no size yet.
        view.animate().setDuration(150).scaleX(0f).scaleY(0f).alpha(0f).start();
        // 아직 크기가 없는 뷰는 깨뜨릴 그림이 없다
        if (view.getWidth() == 0 || view.getHeight() == 0) {
            return;
        }

        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        // Snapshot of the view's drawing, used only to sample colors.
        view.draw(new Canvas(bitmap));

        // 이 필드 기준의 뷰 위치
        int[] fieldLoc = new int[2];
        int[] viewLoc = new int[2];
        getLocationOnScreen(fieldLoc);
        view.getLocationOnScreen(viewLoc);
        // Dot coordinates are in this field's space, since the field need not sit at screen 0,0.
        float left = viewLoc[0] - fieldLoc[0];
        float top = viewLoc[1] - fieldLoc[1];

        float cellW = bitmap.getWidth() / (float) GRID;
        float cellH = bitmap.getHeight() / (float) GRID;
        // Velocity scales with the view's larger side, so bigger views scatter farther.
        float speed = Math.max(bitmap.getWidth(), bitmap.getHeight());

        final Explosion e = new Explosion();
        int n = GRID * GRID;
        e.x = new float[n];
        e.y = new float[n];
        e.vx = new float[n];
        e.vy = new float[n];
        e.radius = new float[n];
        e.color = new int[n];
        for (int i = 0; i < n; i++) {
            // Cell centers: a 300x150 view gives cellW 20, cellH 10; i = 16 is column 1, row 1, so
            // cx 30, cy 15.
            float cx = cellW * (i % GRID + 0.5f);
            float cy = cellH * (i / GRID + 0.5f);
            e.color[i] = bitmap.getPixel((int) cx, (int) cy);
            e.x[i] = left + cx;
            e.y[i] = top + cy;
            // Horizontal velocity spans -0.5 to 0.5 of speed, vertical -0.8 to 0.2, so most dots
            // start moving up.
            e.vx[i] = (mRandom.nextFloat() - 0.5f) * speed;
            e.vy[i] = (mRandom.nextFloat() - 0.8f) * speed;
            // Between 30% and 80% of the smaller cell side.
            e.radius[i] = Math.min(cellW, cellH) * (0.3f + mRandom.nextFloat() * 0.5f);
        }
        // Colors are already copied into e.color, so the bitmap can be freed here.
        bitmap.recycle();

        e.animator = ValueAnimator.ofFloat(0f, 1f).setDuration(DURATION);
        e.animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Redraw on every animator frame; onDraw reads the fraction itself.
                invalidate();
            }
        });
        e.animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Drop the finished burst and redraw once more to clear its last frame.
                mExplosions.remove(e);
                invalidate();
            }
        });
        mExplosions.add(e);
        e.animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (Explosion e : mExplosions) {
            // Fraction runs 0 to 1; gravity grows with t squared, e.g. field height 1000 at t 0.5
            // pulls dots down 250 px.
            float t = (Float) e.animator.getAnimatedValue();
            float gravity = getHeight() * t * t;
            for (int i = 0; i < e.color.length; i++) {
                // Fully transparent samples are skipped so empty parts of the view leave no dots.
                if (Color.alpha(e.color[i]) == 0) {
                    continue;
                }
                mPaint.setColor(e.color[i]);
                // Fades linearly with t, scaled from the pixel's own alpha.
                mPaint.setAlpha((int) (Color.alpha(e.color[i]) * (1f - t)));
                // Radius shrinks to half by the end.
                canvas.drawCircle(e.x[i] + e.vx[i] * t, e.y[i] + e.vy[i] * t + gravity,
                        e.radius[i] * (1f - t * 0.5f), mPaint);
            }
        }
    }
}
