package com.tornerex.u00660.listener;

public interface OnListOverScrollListener {
	abstract void OnOverScrollEvent(int direction, int method, boolean isSmall, boolean isLarge);
}
