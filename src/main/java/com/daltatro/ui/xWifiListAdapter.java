/*
 * Feeds a ListView one row per WifiInfo in the given list, each row an inflated item_wifi_list
 * layout whose TextView shows the SSID; rows are recycled through a holder kept in the view's tag.
 */
package com.daltatro.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.daltatro.bean.WifiInfo;
import com.daltatro.vis.R;

import java.util.List;

public class xWifiListAdapter extends BaseAdapter {
	private LayoutInflater mGroupInflater;
	private Context context;
	/**
	 * Public and read on every call, so replacing or editing it from outside changes what the next
	 * count and row lookups return.
	 */
	public List<WifiInfo> DataSource;

	public xWifiListAdapter(Context c, List<WifiInfo> DataSourceList) {
		context = c;
		mGroupInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		DataSource = DataSourceList;
	}

	@Override
	public int getCount() {
		int ReturnValue = 0;
		// A null list counts as empty, so the list shows no rows instead of failing.
		if (DataSource != null)
			ReturnValue = DataSource.size();
		return ReturnValue;
	}

	@Override
	public Object getItem(int position) {
		return DataSource.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ItemHolder holder = null;
		if (convertView == null) {
			convertView = mGroupInflater.inflate(R.layout.item_wifi_list, null);
			holder = new ItemHolder();
			// Inflating with a null parent leaves the row without layout params, so full width and
			// wrapped height are set here.
			AbsListView.LayoutParams lp = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
			convertView.setLayoutParams(lp);
			convertView.setTag(holder);
			holder.N = (TextView) convertView.findViewById(R.id.item_text);
		} else {
			// A recycled row already carries its holder, so the TextView is not looked up again.
			holder = (ItemHolder) convertView.getTag();
		}
		holder.N.setText(DataSource.get(position).getSSID());
		return convertView;
	}
}
