package com.tornerex.u00660.anim;

import android.graphics.Camera;

/**
 * 가로축(X)을 중심으로 뷰를 입체로 돌리는 애니메이션. (Rotate3dAnimationY 와 같고 축만 다르다)
 */
public class Rotate3dAnimationX extends Rotate3dAnimationY {

    public Rotate3dAnimationX(float fromDegrees, float toDegrees, float centerX, float centerY, float depthZ, boolean reverse) {
        super(fromDegrees, toDegrees, centerX, centerY, depthZ, reverse);
    }

    @Override
    protected void rotate(Camera camera, float degrees) {
        camera.rotateX(degrees);
    }
}
