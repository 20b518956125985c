package com.tornerex.u00660.popup;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;
import android.widget.ImageView;

import com.tornerex.u00660.R;

/**
 * Title-less dialog that shows an animated image from R.layout.dialog_loading.
 */
public class PopupLoading extends Dialog
{
	private AnimationDrawable animationDrawable;

	public PopupLoading(Context context, int theme)
	{
		super(context, theme);
	}

	public PopupLoading(Context context)
	{
		super(context);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// Window features must be requested before content is set, or the platform throws.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_loading);

		// This must run after setContentView. The background of ivLoading must be an
		// AnimationDrawable or the cast fails.
		initXml();
	}

	/**
	 * @brief View를 초기화 한다.
	 * @details
	 * <pre>
	 * [ 상세 기능 설명 ]
	 * - 이미지 애니메이션을 설정한다.
	 * </pre>
	 */
	private void initXml()
	{
		// 백그라운드로 사용되던 색을 먼저 제거한다.
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		// Outside touches are ignored, but the back key still cancels unless the caller turns
		// cancelling off.
		setCanceledOnTouchOutside(false);

		// ImageView를 획득한다.
		ImageView ivLoading = (ImageView) findViewById(R.id.ivLoading);
		// ImageView의 백그라운드는 애니메이션 되므로 AnimationDrawable에 담는다.
		animationDrawable = (AnimationDrawable) ivLoading.getBackground();
	}

	/**
	 * @brief 애니메이션을 시작한다.
	 * @details
	 * <pre>
	 * [ 상세 기능 설명. ]
	 * - Dialog가 활성화 된 이후 animationDrawable을 실행한다.
	 * </pre>
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus)
	{
		if (hasFocus) startAnim();
		super.onWindowFocusChanged(hasFocus);
	}

	/**
	 * @brief animationDrawable을 실행한다.
	 * @details
	 * <pre>
	 * [ 상세 기능 설명. ]
	 * - animation은 ImageView의 Background로 처리되었기 때문에 일반적인 방법으로 실행되지 않는다.
	 * </pre>
	 */
	private void startAnim()
	{
		animationDrawable.start();
	}
}
