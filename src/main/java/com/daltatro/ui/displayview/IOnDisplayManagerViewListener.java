/*
 * Callbacks for a touch starting and for a swipe, whose direction is passed as an int code.
 */
package com.daltatro.ui.displayview;

public interface IOnDisplayManagerViewListener {
	void onTouchStart();	
	void onMove(int direct);
}
