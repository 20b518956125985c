package com.tornerex.u00660.listener;

import com.tornerex.u00660.dto.store.PrdData;

/**
 * 옵션 선택 결과 리스너
 *
 */
public interface OnSelectOpt {
	/**
	 * Receives the chosen option as a PrdData.
	 */
	public abstract void onResult(PrdData selectOpt);
}
