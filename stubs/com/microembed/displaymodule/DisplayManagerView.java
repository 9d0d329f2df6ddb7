// Stand-in for the video renderer library's display view: shows the frames it is given and
// reports touches and swipes. Not the real renderer.
package com.microembed.displaymodule;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public class DisplayManagerView extends View {

	public static interface OnDisplayManagerViewListener {
		void onSelectionChanged(DisplayView from, DisplayView to);

		void onSwipeOnDisplay(DisplayView display, int direction);

		void onTouchStart();
	}

	private final DisplayView display = new DisplayView(this);
	private OnDisplayManagerViewListener listener;
	private GestureDetector detector;

	public DisplayManagerView(Context context) {
		super(context);
		init(context);
	}

	public DisplayManagerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				return true;
			}

			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float vx, float vy) {
				if (listener == null || e1 == null) {
					return false;
				}
				float dx = e2.getX() - e1.getX(), dy = e2.getY() - e1.getY();
				int direction = Math.abs(dy) > Math.abs(dx) ? (dy < 0 ? 0 : 1) : (dx < 0 ? 2 : 3);
				listener.onSwipeOnDisplay(display, direction);
				return true;
			}
		});
	}

	public void setDisplayNum(int num) {
	}

	public void setLayout(int layout) {
	}

	public void setExclusive(boolean exclusive) {
	}

	public void setOnDisplayManagerViewListener(OnDisplayManagerViewListener l) {
		listener = l;
	}

	public DisplayView currentDisplay() {
		return display;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getActionMasked() == MotionEvent.ACTION_DOWN && listener != null) {
			listener.onTouchStart();
		}
		return detector.onTouchEvent(event);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		Bitmap frame = display.frame();
		if (frame != null) {
			canvas.drawBitmap(frame, null, new Rect(0, 0, getWidth(), getHeight()), null);
		}
	}
}
