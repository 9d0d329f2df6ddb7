/*
 * Extends a display view so that each touch event is first fed to a GestureDetector, whose
 * listener reports touch starts and swipes to an IOnDisplayManagerViewListener. dispatchTouchEvent
 * drives the detector. onDown reports a touch start, then uses the isOnDown flag to suppress
 * repeats until a Handler message 50 ms later clears it. onScroll sorts each drag into one of four
 * direction codes. The listener must be set before the first touch, since both callbacks call it
 * without a null check.
 */
package com.daltatro.ui.displayview;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.microembed.displaymodule.DisplayManagerView;

public class xDisplayManagerView extends DisplayManagerView {
	private IOnDisplayManagerViewListener listener;
	/**
	 * Pixel distance a drag must exceed in its direction; onScroll also requires 100 pixels along
	 * the main axis.
	 */
	private int verticalMinDistance = 20;//滑动停止时的最小距离
    /**
     * With 0, any nonzero value on that axis passes.
     */
    private int minVelocity         = 0;//滑动最小速度
    /**
     * True from a reported touch start until the Handler message clears it; it stops repeated
     * onTouchStart calls.
     */
    private boolean isOnDown = false;
    private GestureDetector _gestureDetector;
   
	public xDisplayManagerView(Context context) {
		super(context);
		OnGestureListener onGestureListener = new OnGestureListener();
	    _gestureDetector = new GestureDetector(context, onGestureListener);
	    _gestureDetector.setOnDoubleTapListener(onGestureListener);
	}
	public xDisplayManagerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		OnGestureListener onGestureListener = new OnGestureListener();
	    _gestureDetector = new GestureDetector(context, onGestureListener);
	    _gestureDetector.setOnDoubleTapListener(onGestureListener);
	}
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// dispatchTouchEvent has already given the event to the detector, so it is not fed again
		// here; as the detector's onDown always returns true, this view claims every gesture.
		return true;
	}
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		boolean result = false;
		// Any exception from the detector or the children is swallowed, and the event is then
		// reported as not handled.
		try {
			// The detector sees each event before the children do, even events the children
			// consume.
			_gestureDetector.onTouchEvent(ev);
			result = super.dispatchTouchEvent(ev);
		} catch (Exception e) {
			
		}
		return result;
	}
	public void setOnDisplayManagerViewListener(IOnDisplayManagerViewListener l) {
		this.listener = l;
	}
	private class OnGestureListener extends GestureDetector.SimpleOnGestureListener {
		private static final String TAG = "MyOnGestureListener";
		
		@Override
		public boolean onDown(MotionEvent e) {
			if (!isOnDown) {
				Log.e(TAG, "onDown");
				listener.onTouchStart();
				isOnDown = true;
				// Clears isOnDown after 50 ms, so a new touch inside that window fires no second
				// onTouchStart.
				mHandler.sendEmptyMessageDelayed(0, 50);
			}
			
			return true;
		}
		
		@Override
		public boolean onDoubleTap(MotionEvent e) {
			return super.onDoubleTap(e);
		}

		@Override
		public boolean onDoubleTapEvent(MotionEvent e) {
			return super.onDoubleTapEvent(e);
		}

		/**
		 * GestureDetector passes the scroll distance since the previous move in the third and
		 * fourth arguments, whatever their names here.
		 */
		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2,
				float velocityX, float velocityY) {
			
			 // e1 is the down event and e2 the current one, so a positive step means the finger
			 // moved left (X) or up (Y).
			 float iStepX = e1.getX() - e2.getX();
             float iStepY = e1.getY() - e2.getY();
             
             // A vertical swipe needs at least 100 pixels of vertical travel and under 100
             // horizontal. For example, dx=30, dy=-150 becomes a down swipe, code 4. Drags that
             // reach 100 on both axes, or on neither, report nothing. onScroll runs on every move,
             // so one long drag can report its direction many times.
             if(Math.abs(iStepY)>=100 && Math.abs(iStepX)<100)
             {
                 if(e1.getY()-e2.getY()> verticalMinDistance && Math.abs(velocityY)>minVelocity)
                 {
                	 // up
                	 listener.onMove(3);
                 }else if(e2.getY()-e1.getY()> verticalMinDistance && Math.abs(velocityY)>minVelocity)
                 {
                	 // down
                	 listener.onMove(4);
                 }
             }else if(Math.abs(iStepY)<100 && Math.abs(iStepX)>=100)
             {
                 // Horizontal branch: 1 for left, 2 for right.
                 if(e1.getX()-e2.getX()> verticalMinDistance && Math.abs(velocityX)>minVelocity)
                 {
                	 // left
                	 listener.onMove(1);
                 }else if(e2.getX()-e1.getX()> verticalMinDistance && Math.abs(velocityX)>minVelocity)
                 {
                	 // right
                	 listener.onMove(2);
                 }
             }
			
			return true;
		}
		
		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2,
				float velocityX, float velocityY) {
			// Flings are consumed without a report; only onScroll produces moves.
			return true;
		}

	}
	
	/**
	 * Handler bound to the looper of the thread that builds the view; any message it receives just
	 * clears isOnDown.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			isOnDown = false;
			super.handleMessage(msg);
		}
	};

}
