/*
 * Wraps any layout resource in a dialog with the toast_dialog style, sized to full window width
 * and wrapped height; the back key cancels it but outside touches do not.
 */
package com.daltatro.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.daltatro.vis.R;

public class xToastAddDialog {
	public static Dialog createDialog(Context context,int layout) {
		final Dialog loadingDialog = new Dialog(context, R.style.toast_dialog);

		LayoutInflater inflater = LayoutInflater.from(context);
		// Any buttons or listeners in the layout must be wired by the caller after this returns.
		View v = inflater.inflate(layout, null);

		loadingDialog.setCancelable(true);
		loadingDialog.setCanceledOnTouchOutside(false);
		loadingDialog.setContentView(v, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

		Window win = loadingDialog.getWindow();
		WindowManager.LayoutParams lp = win.getAttributes();
		// Width and height go onto the window attributes after setContentView, so they govern the
		// dialog window itself.
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		win.setAttributes(lp);
		return loadingDialog;
	}
}
