/*
 * Gallery subclass that overlaps its items and pushes each child back in depth in proportion to
 * its distance from the centre. All three constructors end in the third, which sets spacing to -60
 * so neighbours overlap. The Camera is static, so every instance shares the one created last.
 * getChildStaticTransformation saves and restores that camera around each use. onFling consumes
 * the gesture and only animates a reselection of the current item.
 */
package com.tornerex.u00660.myzzim;

import android.content.Context;
import android.graphics.Camera;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Transformation;
import android.widget.Gallery;

public class MyGallery extends Gallery {
	
	private Context mContext;
	private static Camera mCamera;
    
	public MyGallery(Context context) {
		this(context,null);
	}

	public MyGallery(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public MyGallery(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
		mCamera = new Camera();
		this.setSpacing(-60);
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
        int currentIndex;
		currentIndex = this.getSelectedItemPosition();
		
		// Both directions only reselect the current index, and the bounds checks decide whether
		// that call happens.
		if (e2.getX() > e1.getX()) {
			/**
			 * 화면이 움직이기 전에, 좌표 값을 현재 아이템의 인덱스와 비교해서 왼쪽끝 위치라면
			 * 무시해서 왼쪽 끝에 멈추도록 한다. * Fling, X 좌표 방향으로 조절
			 */
			if (currentIndex > 0) {
				this.setSelection(currentIndex, true);
			}
		} else {
            if (currentIndex < getCount()) {
                this.setSelection(currentIndex, true);
            }
		}
		
		return true;
	}

	@Override
	protected boolean getChildStaticTransformation(View child, Transformation t) {
        int galleryCenter = (this.getWidth() - this.getPaddingLeft() - this
                .getPaddingRight())/2 + this.getPaddingLeft();
        int thisViewCenter = child.getLeft() + child.getWidth()/2;
        int thisViewPedestal = child.getWidth();
        t.clear();
        t.setTransformationType(Transformation.TYPE_MATRIX);

        

        // Offset from centre in child widths: a 300-pixel child centred 150 pixels left of centre
        // gives 0.5, so it is pushed 100 units back along z.
        float diff = (float) (galleryCenter - thisViewCenter)/thisViewPedestal;
        mCamera.save();
        final Matrix matrix = t.getMatrix();
        mCamera.translate(0, 0, 200*Math.abs(diff));
        mCamera.getMatrix(matrix);
        // Shifting the pivot to the child's centre makes the depth change shrink it around its
        // middle, not its top-left corner.
        matrix.preTranslate(-thisViewPedestal/2, -child.getHeight()/2);
        matrix.postTranslate(thisViewPedestal/2, child.getHeight()/2);
        mCamera.restore();
		return true;
	}
    
}
