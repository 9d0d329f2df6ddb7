/*
 * Builds a preset action dialog from context_preset_dialog with three actions: replace and delete
 * call listeners supplied by the caller, and cancel dismisses the dialog. The window is styled
 * toast_dialog, sized to the value DensityUtil.dip2px returns for 280 wide with wrapped height,
 * and closes on the back key but not on outside touches.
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

public class xToastPresetDialog {
	public static Dialog createDialog(Context context,
			View.OnClickListener respaceOnClickListener,
			View.OnClickListener deleteOnClickListener) {
		final Dialog loadingDialog = new Dialog(context, R.style.toast_dialog);

		LayoutInflater inflater = LayoutInflater.from(context);
		View v = inflater.inflate(R.layout.context_preset_dialog, null);

		TextView respaceTv = (TextView) v.findViewById(R.id.preset_replace);
		// The replace view runs only the caller's listener, so the dialog stays open unless that
		// listener dismisses it.
		respaceTv.setOnClickListener(respaceOnClickListener);

		TextView deleteTv = (TextView) v.findViewById(R.id.preset_delete);
		// Delete behaves the same way and does not close the dialog itself.
		deleteTv.setOnClickListener(deleteOnClickListener);

		Button btn = (Button) v.findViewById(R.id.preset_cancel);
		// Cancel is the only built-in path that closes the dialog; it captures the final local, so
		// it dismisses this instance.
		btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				loadingDialog.dismiss();
			}
		});
		loadingDialog.setCancelable(true);
		loadingDialog.setCanceledOnTouchOutside(false);
		loadingDialog.setContentView(v, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

		Window win = loadingDialog.getWindow();
		WindowManager.LayoutParams lp = win.getAttributes();
		// The width is set on the window attributes after setContentView, so it sizes the dialog
		// window.
		lp.width = DensityUtil.dip2px(context, 280);
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		win.setAttributes(lp);
		return loadingDialog;
	}
}
