/*
 * Two static factories build the same dialog from context_edit_dialog, one taking a title resource
 * id and one taking a title string. In both, OK runs only the caller's listener and Cancel
 * dismisses the dialog that the call returned. The resource-id version hides the title when given
 * 0, while the string version always shows whatever it receives. Both size the window to the value
 * DensityUtil.dip2px returns for 300 wide, with wrapped height, and both are cancelable by the
 * back key but not by touches outside the window.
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

public class xToastEditDialog {
	public static Dialog createDialog(Context context, int title,View.OnClickListener oKonClickListener) {
		final Dialog dialog = new Dialog(context, R.style.toast_dialog);

		LayoutInflater inflater = LayoutInflater.from(context);
		View v = inflater.inflate(R.layout.context_edit_dialog, null);

		TextView titleTv = (TextView) v.findViewById(R.id.tip_title);
		// A title of 0 hides the title view; any other value is treated as a string resource id.
		if (title == 0) {
			titleTv.setVisibility(View.GONE);
		} else {
			titleTv.setText(title);
		}

		Button okBtn = (Button) v.findViewById(R.id.okBtn);
		// The OK listener is not wrapped, so closing the dialog after OK is the caller's job, for
		// example through the returned Dialog.
		okBtn.setOnClickListener(oKonClickListener);
		Button cancelBtn = (Button) v.findViewById(R.id.cancelBtn);
		cancelBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// dialog is the final local variable of this call, so each returned dialog's
				// Cancel closes only that dialog.
				dialog.dismiss();
			}
		});
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setContentView(v, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

		Window win = dialog.getWindow();
		WindowManager.LayoutParams lp = win.getAttributes();
		lp.width = DensityUtil.dip2px(context, 300);
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		win.setAttributes(lp);
		return dialog;
	}

	/**
	 * This overload has no hide branch, so an empty string still leaves the title view visible,
	 * showing no text.
	 */
	public static Dialog createDialog(Context context, String title, View.OnClickListener oKonClickListener) {
		final Dialog dialog = new Dialog(context, R.style.toast_dialog);

		LayoutInflater inflater = LayoutInflater.from(context);
		View v = inflater.inflate(R.layout.context_edit_dialog, null);

		TextView titleTv = (TextView) v.findViewById(R.id.tip_title);
		titleTv.setText(title);

		Button okBtn = (Button) v.findViewById(R.id.okBtn);
		// As in the int overload, OK runs only the caller's listener and leaves the dialog open.
		okBtn.setOnClickListener(oKonClickListener);
		Button cancelBtn = (Button) v.findViewById(R.id.cancelBtn);
		cancelBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setContentView(v, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

		Window win = dialog.getWindow();
		WindowManager.LayoutParams lp = win.getAttributes();
		// The width matches the int overload, so both variants look the same apart from how the
		// title is supplied.
		lp.width = DensityUtil.dip2px(context, 300);
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		win.setAttributes(lp);
		return dialog;
	}


}
