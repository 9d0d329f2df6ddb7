/*
 * Creates single-button message dialogs from context_dialog through static factories. The
 * four-argument method does the work, and each shorter overload fills in a title of 0, a null
 * listener, or both. A title of 0 hides the title view. A null listener makes the button dismiss
 * the dialog, and a non-null one replaces that behaviour entirely.
 */
package com.daltatro.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import x.Studio.Ali.R;

public class xToastDialog {

	public static Dialog createDialog(Context context, int title, int msg,
			View.OnClickListener oc) {
		final Dialog loadingDialog = new Dialog(context, R.style.toast_dialog);

		LayoutInflater inflater = LayoutInflater.from(context);
		View v = inflater.inflate(R.layout.context_dialog, null);

		TextView msgTv = (TextView) v.findViewById(R.id.dialogMsg);
		msgTv.setText(msg);

		TextView titleTv = (TextView) v.findViewById(R.id.dialogTitle);
		// A title of 0 hides the view; any other value is used as a string resource id.
		if (title == 0) {
			titleTv.setVisibility(View.GONE);
		} else {
			titleTv.setText(title);
		}

		Button btn = (Button) v.findViewById(R.id.dialogBtn);
		// A supplied listener replaces dismissal, so the dialog stays open unless that listener
		// closes it.
		if (oc != null) {
			btn.setOnClickListener(oc);
		} else {
			btn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The listener captures the final local variable, so it closes the same dialog
					// that this call returns.
					loadingDialog.dismiss();
				}
			});
		}
		loadingDialog.setCancelable(true);
		loadingDialog.setCanceledOnTouchOutside(false);
		loadingDialog.setContentView(v, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

		Window win = loadingDialog.getWindow();
		WindowManager.LayoutParams lp = win.getAttributes();
		// The width is the pixel value that DensityUtil.dip2px returns for 280, and the height
		// wraps the content.
		lp.width = DensityUtil.dip2px(context, 280);
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		win.setAttributes(lp);
		return loadingDialog;
	}

	/**
	 * With a title but no listener, the button simply dismisses the dialog.
	 */
	public static Dialog createDialog(Context context, int title, int msg) {
		return createDialog(context, title, msg, null);
	}

	/**
	 * Passing only a message gives no title and a button that dismisses the dialog.
	 */
	public static Dialog createDialog(Context context, int msg) {
		return createDialog(context, 0, msg, null);
	}

	/**
	 * Passing a message and a listener hides the title, and the button runs only the caller's
	 * listener.
	 */
	public static Dialog createDialog(Context context, int msg, View.OnClickListener oc) {
		return createDialog(context, 0, msg, oc);
	}
	
}
