package com.daltatro.ui;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import x.Studio.Ali.R;

/**
 *  显示信息提示
 */
public class xToast { 
	/**
	 * 复用的Toast实例
	 */
	private static Toast mtoast; 
	/**
	 * 
	 * @param context 上下文
	 * @param resId 显示字符串的id
	 * @return
	 */
    public static Toast makeText(Context context, int resId) {  
        // Reuses a single static Toast, so repeated calls replace its text instead of queuing new
        // toasts; it holds the application context, so no activity is kept alive by it.
        if (mtoast != null) {  
            mtoast.setText(resId);  
        } else {  
            mtoast = Toast.makeText(context.getApplicationContext(), resId, Toast.LENGTH_LONG);  
        }  
        return mtoast;  
    } 
    
    private Context mcontext;
	
    /**
	 * 
	 * @param context 上下文
     * @param Msg 显示字符串
     * @return 
     */
    public static Toast makeText(Context context, String Msg) {
		// Builds a new toast from a custom layout every call, shown short, 80 pixels above the
		// bottom.
		Toast ValueToast=new Toast(context);
		ValueToast.setGravity(Gravity.BOTTOM,0, 80);
		LayoutInflater li=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE); 
		View view =li.inflate(R.layout.context_toast, null);
		TextView MsgTextView=(TextView)view.findViewById(R.id.tvMsg);
		MsgTextView.setText(Msg);
		ValueToast.setView(view);
		ValueToast.setDuration(Toast.LENGTH_SHORT);
		return ValueToast;
	}  
    
}
