package com.daltatro.ui;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

/**
 * Bottom sheet of buttons over the activity's content: the other buttons, then the cancel button.
 */
public class ActionSheet extends Fragment {
	private static final String ARG_CANCEL_BUTTON_TITLE = "cancel_button_title";
	private static final String ARG_OTHER_BUTTON_TITLES = "other_button_titles";
	private static final String ARG_CANCELABLE_ONTOUCHOUTSIDE = "cancelable_ontouchoutside";
	private static final int CANCEL_INDEX = -1;

	private ActionSheetListener mListener;
	private boolean isCancel = true;

	public static interface ActionSheetListener {
		void onDismiss(ActionSheet actionSheet, boolean isCancel);

		void onOtherButtonClick(ActionSheet actionSheet, int index);
	}

	public ActionSheet() {
	}

	public static Builder createBuilder(Context context, FragmentManager fragmentManager) {
		return new Builder(context, fragmentManager);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Context context = getActivity();
		Bundle args = getArguments();
		int padding = DensityUtil.dip2px(context, 10);
		FrameLayout root = new FrameLayout(context);
		root.setBackgroundColor(Color.argb(136, 0, 0, 0));
		root.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (getArguments().getBoolean(ARG_CANCELABLE_ONTOUCHOUTSIDE)) {
					dismiss();
				}
			}
		});
		LinearLayout panel = new LinearLayout(context);
		panel.setOrientation(LinearLayout.VERTICAL);
		panel.setPadding(padding, padding, padding, padding);
		panel.setClickable(true);
		String[] titles = args.getStringArray(ARG_OTHER_BUTTON_TITLES);
		for (int i = 0; i < titles.length; i++) {
			panel.addView(createButton(context, titles[i], i), LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
		}
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		lp.topMargin = padding;
		panel.addView(createButton(context, args.getString(ARG_CANCEL_BUTTON_TITLE), CANCEL_INDEX), lp);
		root.addView(panel, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
		return root;
	}

	private Button createButton(Context context, String title, final int index) {
		Button button = new Button(context);
		button.setText(title);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (index != CANCEL_INDEX) {
					isCancel = false;
					if (mListener != null) {
						mListener.onOtherButtonClick(ActionSheet.this, index);
					}
				}
				dismiss();
			}
		});
		return button;
	}

	private void dismiss() {
		getFragmentManager().beginTransaction().remove(this).commit();
		if (mListener != null) {
			mListener.onDismiss(this, isCancel);
		}
	}

	public static class Builder {
		private Context mContext;
		private FragmentManager mFragmentManager;
		private String mCancelButtonTitle;
		private String[] mOtherButtonTitles;
		private boolean mCancelableOnTouchOutside;
		private ActionSheetListener mListener;

		private Builder(Context context, FragmentManager fragmentManager) {
			mContext = context;
			mFragmentManager = fragmentManager;
		}

		public Builder setCancelButtonTitle(int resId) {
			mCancelButtonTitle = mContext.getString(resId);
			return this;
		}

		public Builder setOtherButtonTitles(String... titles) {
			mOtherButtonTitles = titles;
			return this;
		}

		public Builder setCancelableOnTouchOutside(boolean cancelable) {
			mCancelableOnTouchOutside = cancelable;
			return this;
		}

		public Builder setListener(ActionSheetListener listener) {
			mListener = listener;
			return this;
		}

		public ActionSheet show() {
			Bundle args = new Bundle();
			args.putString(ARG_CANCEL_BUTTON_TITLE, mCancelButtonTitle);
			args.putStringArray(ARG_OTHER_BUTTON_TITLES, mOtherButtonTitles);
			args.putBoolean(ARG_CANCELABLE_ONTOUCHOUTSIDE, mCancelableOnTouchOutside);
			ActionSheet actionSheet = new ActionSheet();
			actionSheet.setArguments(args);
			actionSheet.mListener = mListener;
			mFragmentManager.beginTransaction().add(android.R.id.content, actionSheet, "actionSheet").commit();
			return actionSheet;
		}
	}
}
