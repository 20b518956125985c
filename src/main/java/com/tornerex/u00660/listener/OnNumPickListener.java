/*
 * Callback that delivers the selected number to its implementer as an int.
 */
package com.tornerex.u00660.listener;

public interface OnNumPickListener {
	public abstract void onNumPickListener(int selected);
}
