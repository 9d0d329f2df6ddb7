/*
 * A plain holder of public view references for one list row, with no behaviour of its own; all
 * fields start null until an adapter assigns them, e.g. xEventListAdapter fills N, O and E, and
 * xHistoryListAdapter fills N and I.
 */
package com.daltatro.ui;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class ItemHolder {
	public int position;
	public TextView E;
	public TextView S;
	public TextView T;
	public TextView N;
	public TextView O;

	public ImageView I;
	public ImageView TI;
	public ImageView VI;
	public ImageView SI;

	public Button B;
	public View V;
	public CheckBox CB;
	public RelativeLayout RI;
	public LinearLayout LI;
	public ProgressBar P;
}
