/*
 * Grid cell view that inflates the grid_item layout into itself and exposes its image, selection
 * mark, time text and video flag as public fields. Because it implements Checkable, a list or grid
 * in a choice mode can check and toggle it. setChecked shows a background drawable and the select
 * mark when checked, and removes both otherwise.
 */
package com.daltatro.ui.stickygridheaders;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import x.Studio.Ali.R;

public class ViewHolder extends RelativeLayout implements Checkable{
	/**
	 * Holds the check state; setChecked is where the views are updated from it.
	 */
	private boolean mChecked;
	private Context mContext;
	public MyImageView mImgView = null;
	public ImageView mSelcetView = null;
	public ImageView mVideoFlag = null;
	public TextView mTextView = null;

	public ViewHolder(Context context) {
		super(context);
		mContext = context;
		// Passing this as the root attaches the layout's views under this RelativeLayout, so the
		// findViewById calls below find them.
		LayoutInflater.from(mContext).inflate(R.layout.grid_item, this);

		// The cast requires grid_item_img in the layout to be a MyImageView.
		mImgView = (MyImageView) findViewById(R.id.grid_item_img);
		mSelcetView = (ImageView) findViewById(R.id.select);
		mTextView = (TextView) findViewById(R.id.grid_time_tv);
		mVideoFlag = (ImageView) findViewById(R.id.video_flag);
	}
	
	public ViewHolder(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
		LayoutInflater.from(mContext).inflate(R.layout.grid_item, this);

		mImgView = (MyImageView) findViewById(R.id.grid_item_img);
		mSelcetView = (ImageView) findViewById(R.id.select);
		mTextView = (TextView) findViewById(R.id.grid_time_tv);
		mVideoFlag = (ImageView) findViewById(R.id.video_flag);
	}

	public ViewHolder(Context context, AttributeSet attrs) {
		// Calls the view's own two-argument constructor, so grid_item is inflated only once, here.
		super(context, attrs);
		mContext = context;
		LayoutInflater.from(mContext).inflate(R.layout.grid_item, this);

		mImgView = (MyImageView) findViewById(R.id.grid_item_img);
		mSelcetView = (ImageView) findViewById(R.id.select);
		mTextView = (TextView) findViewById(R.id.grid_time_tv);
		mVideoFlag = (ImageView) findViewById(R.id.video_flag);
	}
	
	@Override
	public void setChecked(boolean checked) {
		mChecked = checked;
		// Passing null removes the background when the cell is unchecked.
		setBackgroundDrawable(checked ? getResources().getDrawable(
				R.drawable.dagou) : null);
		// GONE rather than INVISIBLE, so the mark takes no layout space while unchecked.
		mSelcetView.setVisibility(checked ? View.VISIBLE : View.GONE);
	}

	public boolean isChecked() {
		return mChecked;
	}

	public void toggle() {
		// Goes through setChecked so the background and mark follow the new state.
		setChecked(!mChecked);
	}
}
