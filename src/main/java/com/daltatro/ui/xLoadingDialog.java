/*
 * Builds a progress Dialog from the context_progress_dialog layout with the toast_dialog style,
 * and returns it without showing it. The three shorter overloads route to the three-argument one,
 * passing 0 for no message and null for no key listener.
 */
package com.daltatro.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface.OnKeyListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.LinearLayout;
import android.widget.TextView;

import x.Studio.Ali.R;

public class xLoadingDialog {
	public static Dialog createLoadingDialog(Context context, int msg_, OnKeyListener onKeyListener){
		// 首先得到整个View  
        LayoutInflater inflater = LayoutInflater.from(context);  
        View v = inflater.inflate(R.layout.context_progress_dialog, null);
        
        // 提示文字  
        TextView tv = (TextView) v.findViewById(R.id.loading_progress_tv);
        // Message id 0 means no text, so the label is hidden instead of set.
        if(msg_ == 0){
        	tv.setVisibility(View.GONE);
        } else {
        	tv.setText(msg_);  
        }
          
        // 创建自定义样式dialog  
        Dialog loadingDialog = new Dialog(context, R.style.toast_dialog);
        
        // Without a listener the dialog cannot be cancelled, e.g. by Back; with one, the listener
        // receives key events and the dialog becomes cancelable.
        if(onKeyListener == null){
        	loadingDialog.setCancelable(false);
        } else {
        	loadingDialog.setOnKeyListener(onKeyListener);        
        	loadingDialog.setCancelable(true);  
        }
        // 点击外部不可取消  
        loadingDialog.setCanceledOnTouchOutside(false);  
        loadingDialog.setContentView(v, new LinearLayout.LayoutParams(  
                LinearLayout.LayoutParams.FILL_PARENT,  
                LinearLayout.LayoutParams.FILL_PARENT));// 设置布局  
  
        
        // Sizes the dialog window itself to wrap its content; the FILL_PARENT params above apply
        // only to the content view inside it.
        Window win = loadingDialog.getWindow();
        LayoutParams lp = win.getAttributes();
        lp.width = LayoutParams.WRAP_CONTENT;
        lp.height = LayoutParams.WRAP_CONTENT;
        win.setAttributes(lp);
          
        return loadingDialog;  
	}
	
	public static Dialog createLoadingDialog(Context context, OnKeyListener onKeyListener){
		return createLoadingDialog(context, 0, onKeyListener);
	}
	
	public static Dialog createLoadingDialog(Context context, int msg_){
		return createLoadingDialog(context, msg_, null);  
	}
	
	public static Dialog createLoadingDialog(Context context){
		return createLoadingDialog(context, 0, null);  
	}
}
