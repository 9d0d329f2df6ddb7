/*
 * Reports the pixel height or width of an activity's default display, refilling one DisplayMetrics
 * on each call.
 */
package com.daltatro.ui;

import android.app.Activity;
import android.util.DisplayMetrics;

public class ScreenUtil {
     /**
      * Shared by both getters and refilled by each call, so it reflects the display at the latest
      * call.
      */
     DisplayMetrics dm= new DisplayMetrics();
     
     public int getScueenHigh(Activity ac){
    	 ac.getWindowManager().getDefaultDisplay().getMetrics(dm);
    	return dm.heightPixels;   
     }
     public int getScueenWidth(Activity ac){
    	 ac.getWindowManager().getDefaultDisplay().getMetrics(dm);
     	return dm.widthPixels;   
      }
     
}
