/*
 * Shows a list of strings, one per item_lan_list row, in the text view held by a
 * FileListItemHolder. The holder is created on inflate and reused through the row's tag. A null
 * list counts as empty, getItem always returns null, and a binding exception is printed with the
 * row returned as is.
 */
package com.daltatro.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daltatro.vis.R;

import java.util.List;

public class xLanListAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater mGroupInflater;
	public List<String> DataSource;
	// 记录当前选中的Position
	public int selectPosition=0;

	public xLanListAdapter(Context c, List<String> List) {
		this.context = c;
		mGroupInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.DataSource = List;
	}

	@Override
	public int getCount() {
		int count = 0;
		if (DataSource != null) {
			count = DataSource.size();
		}
		return count;
	}

	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int possition) {
		return possition;
	}

	@Override
	public View getView(int position, View view, ViewGroup arg2) {
		try {
			// The nested FileListItemHolder, not the package-level ItemHolder, is what each row's
			// tag holds.
			FileListItemHolder holder;
			// 1、判断缓存view里面有木有数据。
			if (view == null) {
				// 如果为空，则new一个viewitem里面的内容。
				view = mGroupInflater
						.inflate(R.layout.item_lan_list, null);
				holder = new FileListItemHolder();
				// 设置listview item的宽高，width为listview的width，height自适应
				AbsListView.LayoutParams lp = new AbsListView.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				view.setLayoutParams(lp);
				// 2、给viewholder内的控件对象赋值。
				// 在convertview里面通过findviewbyid。
				view.setTag(holder);
				holder.N = (TextView) view.findViewById(R.id.textView);
			} else {// 里面有数据，从convertview里面取出来。
				holder = (FileListItemHolder) view.getTag();
			}
			// Binds only the text; rows are requested only below getCount, so this get stays in
			// range.
			String info = DataSource.get(position);
			holder.N.setText(info);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return view;
	}

	/***
	 * 属性类
	 * 
	 */
	public class FileListItemHolder {
		// 文本
		public TextView N;
		// 图标
		public ImageView I;
	}
}
