package com.daltatro.ui.swipemenulistview;

/**
 * SwipeMenuCreator for SwipeMenuListView
 */
public interface SwipeMenuCreator {

	/**
	 * Called to fill the menu before it is shown.
	 */
	void create(SwipeMenu menu);
}
