package com.tornerex.u00660.listener;

/**
 * 약관 동의 결과 리스너
 *
 */
public interface OnTermsResult {
	/**
	 * Cancelling is reported here, apart from onResult(false).
	 */
	public abstract void onCanceled();
	public abstract void onResult(boolean isAgreed);
}
