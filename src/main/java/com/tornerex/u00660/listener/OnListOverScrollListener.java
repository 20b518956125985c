/*
 * Callback that reports over-scroll deltas, whether touch caused them, and the edge reached.
 */
package com.tornerex.u00660.listener;

public interface OnListOverScrollListener {
	abstract void OnOverScrollEvent(int deltaX, int deltaY, boolean touchEvent, boolean isBottomEdge);
}
