/*
 * Builds a two-button confirmation dialog from context_cancel_dialog, with a message, an optional
 * title, an OK button wired to the caller's listener and a Cancel button that dismisses the
 * dialog. Each createDialog call stores its result in the public dialog field, which is the
 * instance that dismiss() acts on. The two-argument overload passes a title of 0, which hides the
 * title view.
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

public class xToastCancelDialog {
	/**
	 * Holds only the most recently created dialog and stays null until createDialog has run.
	 */
	public Dialog dialog;

	public Dialog createDialog(Context context, int title, int msg,
			View.OnClickListener oKonClickListener) {
		dialog = new Dialog(context, R.style.toast_dialog);

		LayoutInflater inflater = LayoutInflater.from(context);
		View v = inflater.inflate(R.layout.context_cancel_dialog, null);

		TextView msgTv = (TextView) v.findViewById(R.id.tip_msg);
		msgTv.setText(msg);

		TextView titleTv = (TextView) v.findViewById(R.id.tip_title);
		// Passing 0 as the title resource hides the title view rather than setting its text.
		if (title == 0) {
			titleTv.setVisibility(View.GONE);
		} else {
			titleTv.setText(title);
		}

		Button okBtn = (Button) v.findViewById(R.id.okBtn);
		// OK runs only the caller's listener and does not close the dialog, so the caller must
		// dismiss it.
		okBtn.setOnClickListener(oKonClickListener);

		Button cancelBtn = (Button) v.findViewById(R.id.cancelBtn);
		// Cancel closes its own dialog, even after a later createDialog replaced the field.
		final Dialog own = dialog;
		cancelBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				own.dismiss();
			}
		});

		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setContentView(v, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

		Window win = dialog.getWindow();
		WindowManager.LayoutParams lp = win.getAttributes();
		// The width is the pixel value that DensityUtil.dip2px returns for 300, and the height
		// wraps the content.
		lp.width = DensityUtil.dip2px(context, 300);
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		win.setAttributes(lp);
		return dialog;
	}

	public Dialog createDialog(Context context, int msg,
			View.OnClickListener oKonClickListener) {
		return createDialog(context, 0, msg, oKonClickListener);
	}

	/**
	 * Throws NullPointerException if called before any createDialog, and it acts only on the last
	 * dialog created.
	 */
	public void dismiss() {
		if (dialog.isShowing()) {
			dialog.dismiss();
		}
	}
}
