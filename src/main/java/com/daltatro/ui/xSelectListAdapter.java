/*
 * Shows a List of Strings as a single-choice list in which each row holds the text and an image
 * that is visible only on the row equal to name. getCount returns 0 when the list is null. Rows
 * are inflated once and reused through a holder kept in the row's tag. Binding errors are caught
 * and printed, and the view is returned in whatever state it reached.
 */
package com.daltatro.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import x.Studio.Ali.R;

public class xSelectListAdapter extends BaseAdapter {
	private LayoutInflater mGroupInflater;
	private Context context;
	public List<String> DataSource;
	/**
	 * The selected value; a null name makes the equals call throw, and the catch below swallows
	 * it.
	 */
	public String name;

	public xSelectListAdapter(Context c, List<String> DataSourceList, String NAME) {
		context = c;
		name = NAME;
		mGroupInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		DataSource = DataSourceList;
	}

	@Override
	public int getCount() {
		int ReturnValue = 0;
		if (DataSource != null)
			ReturnValue = DataSource.size();
		return ReturnValue;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		try {
			ItemHolder holder = null;
			if (convertView == null) {
				convertView = mGroupInflater.inflate(R.layout.item_select_list,null);
				holder = new ItemHolder();
				// The row is inflated without a parent, so full width and wrapped height are set
				// here explicitly.
				AbsListView.LayoutParams lp = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
				convertView.setLayoutParams(lp);
				convertView.setTag(holder);
				holder.N = (TextView) convertView.findViewById(R.id.item_text);
				holder.I = (ImageView) convertView.findViewById(R.id.item_img);
			} else {
				holder = (ItemHolder) convertView.getTag();
			}
			// The image shows only on an exact, case-sensitive match. For name "X" and the list
			// ["X","Y"], row 0 shows it and row 1 hides it.
			if (name.equals(DataSource.get(position))) {
				holder.I.setVisibility(View.VISIBLE);
			} else {
				holder.I.setVisibility(View.GONE);
			}
			// The text is set after the visibility, so an exception in the comparison also leaves
			// the text from the row's previous use.
			holder.N.setText(DataSource.get(position));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return convertView;
	}

}
