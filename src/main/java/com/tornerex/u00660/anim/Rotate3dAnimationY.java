/*
 * 3D rotation animation: each frame it interpolates an angle and a Z depth, turns a Camera by them
 * and copies the Camera's matrix into the frame's transform around the given center. Subclasses
 * change the axis by overriding rotate.
 */
package com.tornerex.u00660.anim;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * 세로축(Y)을 중심으로 뷰를 입체로 돌리는 애니메이션.
 * depthZ 만큼 화면 안쪽으로 밀어 두고, reverse 면 점점 멀어지고 아니면 점점 다가온다.
 */
public class Rotate3dAnimationY extends Animation {

    private final float mFromDegrees;
    private final float mToDegrees;
    private final float mCenterX;
    private final float mCenterY;
    private final float mDepthZ;
    private final boolean mReverse;
    /**
     * Created in initialize, so applyTransformation needs initialize to have run first.
     */
    private Camera mCamera;

    public Rotate3dAnimationY(float fromDegrees, float toDegrees, float centerX, float centerY, float depthZ, boolean reverse) {
        mFromDegrees = fromDegrees;
        mToDegrees = toDegrees;
        mCenterX = centerX;
        mCenterY = centerY;
        mDepthZ = depthZ;
        mReverse = reverse;
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        mCamera = new Camera();
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        // Linear blend; e.g. from 0 to 90 at interpolatedTime 0.5 gives 45 degrees.
        float degrees = mFromDegrees + (mToDegrees - mFromDegrees) * interpolatedTime;
        // With depthZ 300 and t 0.25: reverse gives 75 and grows to 300, otherwise 225 and shrinks
        // to 0 by the end.
        float z = mReverse ? mDepthZ * interpolatedTime : mDepthZ * (1.0f - interpolatedTime);

        Matrix matrix = t.getMatrix();
        // save/restore keep each frame's translate and rotate from piling up on the reused Camera.
        mCamera.save();
        mCamera.translate(0.0f, 0.0f, z);
        rotate(mCamera, degrees);
        mCamera.getMatrix(matrix);
        mCamera.restore();

        // 뷰의 중심을 축으로 돌도록 원점을 옮겼다가 되돌린다
        matrix.preTranslate(-mCenterX, -mCenterY);
        matrix.postTranslate(mCenterX, mCenterY);
    }

    /**
     * Axis hook; Rotate3dAnimationX overrides it with rotateX.
     */
    protected void rotate(Camera camera, float degrees) {
        camera.rotateY(degrees);
    }
}
