/*
 * Lists the users of AccountInfo records in item_select_list rows and marks the one equal to name
 * by showing the image view I. Views are looked up once per inflated row and reused through the
 * row's tag. The mark is set visible or gone on every bind, so recycled rows never carry it over.
 * Any binding exception is printed and the row is returned as is.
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

import com.daltatro.bean.AccountInfo;
import com.daltatro.vis.R;

import java.util.List;

public class xHistoryListAdapter extends BaseAdapter {


	/**
	 * 上下文
	 */
	private Context context;
	/**
	 * 组的弹出项
	 */
	private LayoutInflater mGroupInflater;
	/**
	 * getView reads this without a null check, but getView is reached only for rows that getCount
	 * reports, and getCount gives 0 for a null list.
	 */
	public List<AccountInfo> DataSource;

	/**
	 * 所点击的项目
	 */
	public String name;
	
	
	/***
	 * 构造函数
	 * @param c
	 * @param DataSourceList
	 * @param name用户选择的项目
	 */
	public xHistoryListAdapter(Context c, List<AccountInfo> DataSourceList,
			String name) {
		this.context = c;
		this.name=name;
		mGroupInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.DataSource = DataSourceList;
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
	public View getView(int position, View convertView, ViewGroup arg2) {
		try {
			ItemHolder holder = null;
			// 1、判断缓存view里面有木有数据。
			if (convertView == null) {
				// 如果为空，则new一个viewitem里面的内容。
				convertView = mGroupInflater.inflate(R.layout.item_select_list, null);
				holder = new ItemHolder();
				// 设置listview item的宽高，width为listview的width，height自适应
				AbsListView.LayoutParams lp = new AbsListView.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				convertView.setLayoutParams(lp);
				// 2、给viewholder内的控件对象赋值。
				// 在convertview里面通过findviewbyid。
				convertView.setTag(holder);
				holder.N = (TextView) convertView.findViewById(R.id.item_text);
				
				holder.I = (ImageView) convertView.findViewById(R.id.item_img);

			} else {// 里面有数据，从convertview里面取出来。
				holder = (ItemHolder) convertView.getTag();
			}

			// Compares with equals, so only an exact match is marked; e.g. name "bob" over users
			// "amy" and "bob" shows the image only on row 1.
			if(DataSource.get(position).getUser().equals(name)){
				holder.I.setVisibility(View.VISIBLE);
			}
			else{
				holder.I.setVisibility(View.GONE);
			}
			holder.N.setText(DataSource.get(position).getUser());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return convertView;
	}
}
