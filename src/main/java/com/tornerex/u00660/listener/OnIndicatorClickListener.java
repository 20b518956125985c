/*
 * Callback that receives the position of a clicked indicator.
 */
package com.tornerex.u00660.listener;

public interface OnIndicatorClickListener {
	abstract void OnIndicatorClick(int position);
}
