/*
 * Holds how one swipe-menu button is drawn: a title, a background drawable, a title colour and
 * size, and a width, each read back through its getter. The Context given at construction is used
 * only to turn a string resource id into the title.
 */
package com.daltatro.ui.swipemenulistview;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class SwipeMenuItem {
	private Context mContext;
	private String title;
	private Drawable background;
	private int titleColor;
	private int titleSize;
	private int width;

	public SwipeMenuItem(Context context) {
		mContext = context;
	}

	public String getTitle() {
		return title;
	}

	/**
	 * The id is resolved through the stored Context when this is called, and no setter takes plain
	 * text, so the title stays null until this runs.
	 */
	public void setTitle(int resId) {
		title = mContext.getString(resId);
	}

	public Drawable getBackground() {
		return background;
	}

	public void setBackground(Drawable background) {
		this.background = background;
	}

	public int getTitleColor() {
		return titleColor;
	}

	public void setTitleColor(int titleColor) {
		this.titleColor = titleColor;
	}

	public int getTitleSize() {
		return titleSize;
	}

	public void setTitleSize(int titleSize) {
		this.titleSize = titleSize;
	}

	public int getWidth() {
		return width;
	}

	public void setWidth(int width) {
		this.width = width;
	}
}
