/*
 * Binds a list of DevInfo records to rows of the item_devlist layout, each with a name, an online
 * or offline badge, a thumbnail and four tools: del, armin, file and setting. The four click
 * listeners given to the constructor are attached once per inflated row. On every bind, each tool
 * layout's tag is set to the row's position so a shared listener can tell which device was tapped.
 * Online rows get black tool labels and an armin button chosen from the alarm flag; every other
 * row goes through offline, which grays three tools.
 */
package com.daltatro.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daltatro.bean.DevInfo;
import com.daltatro.db.Thumbnail;
import com.daltatro.vis.R;

import java.util.List;

public class xDeviceListAdapter extends BaseAdapter {

	private Context context;

	private LayoutInflater mGroupInflater;

	private OnClickListener DelOnClickListener;
	private OnClickListener ArminOnClickListener;
	private OnClickListener FileOnClickListener;
	private OnClickListener SettingOnClickListener;

	/**
	 * Read on every getCount and getView call, so callers may replace or edit it and then call
	 * notifyDataSetChanged; null means an empty list.
	 */
	public List<DevInfo> DataSource;

	public xDeviceListAdapter(Context c,List<DevInfo> DataSourceList,
			OnClickListener DelOnClickListener_, OnClickListener ArminOnClickListener_,
			OnClickListener FileOnClickListener_, OnClickListener SettingOnClickListener_) {
		this.context = c;

		// Fetched once here and reused for every row inflated in getView.
		mGroupInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		this.ArminOnClickListener = ArminOnClickListener_;
		this.DelOnClickListener = DelOnClickListener_;
		this.FileOnClickListener = FileOnClickListener_;
		this.SettingOnClickListener = SettingOnClickListener_;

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
	public Object getItem(int position) {
		// Always null; rows take their data from DataSource by position instead.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Any exception while binding is printed, and the row view is returned in whatever state
		// it reached, so one bad record does not stop the list.
		try {
			// This is the nested ItemHolder declared below, which shadows the package-level
			// ItemHolder class of the same name.
			ItemHolder holder;
			// 1、判断缓存view里面有木有数据。
			if (convertView == null) {
				// 如果为空，则new一个viewitem里面的内容。
				convertView = mGroupInflater.inflate(R.layout.item_devlist,
						null);

				holder = new ItemHolder();

				// 设置listview item的宽高，width为listview的width，height自适应

				AbsListView.LayoutParams lp = new AbsListView.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				convertView.setLayoutParams(lp);

				// 在convertview里面通过findviewbyid。
				holder.devid = (TextView) convertView
						.findViewById(R.id.tv_devid);
				holder.state  = (TextView) convertView
						.findViewById(R.id.tv_state);

				// 缩略图
				holder.thum = (ImageView) convertView
						.findViewById(R.id.img_thum);

				// 功能键
				holder.tv_del = (TextView) convertView
						.findViewById(R.id.tv_tool_del);
				holder.tv_armin = (TextView) convertView
						.findViewById(R.id.tv_tool_armin);
				holder.tv_file = (TextView) convertView
						.findViewById(R.id.tv_tool_file);
				holder.tv_setting = (TextView) convertView
						.findViewById(R.id.tv_tool_setting);

				// 功能键
				holder.rl_del = (RelativeLayout) convertView
						.findViewById(R.id.rl_tool_del);
				// Listeners are attached only when a row is first inflated; recycled rows keep
				// them, and the position tags set further down tell the rows apart.
				holder.rl_del.setOnClickListener(DelOnClickListener);
				holder.rl_armin = (RelativeLayout) convertView
						.findViewById(R.id.rl_tool_armin);
				holder.rl_armin.setOnClickListener(ArminOnClickListener);
				holder.rl_file = (RelativeLayout) convertView
						.findViewById(R.id.rl_tool_file);
				holder.rl_file.setOnClickListener(FileOnClickListener);
				holder.rl_setting = (RelativeLayout) convertView
						.findViewById(R.id.rl_tool_setting);
				holder.rl_setting.setOnClickListener(SettingOnClickListener);

				// 功能键
				holder.del = (ImageView) convertView.findViewById(R.id.img_tool_del);
				holder.file = (ImageView) convertView.findViewById(R.id.img_tool_file);
				holder.armin = (ImageView) convertView.findViewById(R.id.img_tool_armin);
				holder.setting = (ImageView) convertView.findViewById(R.id.img_tool_setting);

				convertView.setTag(holder);

			} else {// 里面有数据，从convertview里面取出来。
				holder = (ItemHolder) convertView.getTag();
			}
			DevInfo info = null;
			if (DataSource != null) {
				info = DataSource.get(position);
			}
			if (info != null) {
				if (holder != null) {
					
					// Falls back to the device id when no name is set, e.g. a null name with devid
					// "A1" shows "A1".
					if(info.getName() == null){
						holder.devid.setText(info.getDevid());
					} else {
						holder.devid.setText(info.getName());
					}
					

					// A null thumbnail falls back to device_default, so a recycled row never keeps
					// another device's picture.
					Thumbnail thum = new Thumbnail(context).Get(info.getDevid());
					if (thum != null) {
						holder.thum.setImageBitmap(thum.GetBitmap());
					} else {
						holder.thum.setImageDrawable(context.getResources()
								.getDrawable(R.drawable.device_default));
					}
					
					// Prints each bound device's id and status to standard output.
					System.out.println(info.getDevid()+"!!>"+info.getStatus());
					
					// Status 1 is the only online value. Within it, alarm 1 shows the disarming
					// icon with the unarmin label, and any other alarm value shows the armin icon
					// and label. Every other status, 0 included, goes to offline.
					if (info.getStatus() == 1) {
						// 在线
						if (info.getAlarm() == 1) {
							// 撤防
							holder.armin.setBackgroundResource(R.drawable.device_tool_disarming);
							holder.tv_armin.setText(R.string.device_tool_unarmin);
						} else {
							// 布防
							holder.tv_armin.setText(R.string.device_tool_armin);
							holder.armin.setBackgroundResource(R.drawable.device_tool_armin);
						}
						// Runs after the armin branch and restores colours and badge, since a
						// recycled row may have been grayed by offline.
						online(holder);
					} else {
						// 不在线
						offline(holder, info.getStatus());					}
				}
			}
			// Set on every bind, not just on inflate, because a recycled row now stands for a
			// different position.
			holder.rl_armin.setTag(position);
			holder.rl_del.setTag(position);
			holder.rl_file.setTag(position);
			holder.rl_setting.setTag(position);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return convertView;
	}

	/**
	 * Turns every tool label black and sets the blue online badge; the armin icon and label are
	 * left to getView.
	 */
	private void online(ItemHolder holder){
		holder.tv_del
		.setTextColor(context.getResources().getColor(R.color.black_font));
		holder.tv_armin.setTextColor(context.getResources().getColor(R.color.black_font));
		holder.tv_file
		.setTextColor(context.getResources().getColor(R.color.black_font));

		holder.tv_setting.setTextColor(context.getResources().getColor(R.color.black_font));

		holder.state.setText(R.string.device_online);
		holder.state.setBackgroundResource(R.drawable.tip_blue_bg);
	}

	/**
	 * Delete stays black while offline; armin, file and setting turn gray, and armin shows the
	 * layout's own icon and label again, whatever a recycled row showed before.
	 */
	private void offline(ItemHolder holder, int state) {
		holder.tv_del.setTextColor(context.getResources().getColor(R.color.black_font));
		holder.tv_armin.setTextColor(context.getResources().getColor(R.color.gray_font));
		holder.tv_armin.setText(R.string.device_tool_armin);
		holder.armin.setBackgroundResource(R.drawable.device_tool_armin);
		holder.tv_file.setTextColor(context.getResources().getColor(R.color.gray_font));
		
		holder.state.setText(R.string.device_offline);
		holder.tv_setting.setTextColor(context.getResources().getColor(R.color.gray_font));
		holder.state.setBackgroundResource(R.drawable.tip_grey_bg);
	}

	/**
	 * 属性类
	 */
	class ItemHolder {
		/**
		 * Looked up once per inflated row in getView and kept in the row's tag for reuse.
		 */
		TextView state;
		TextView devid;
		ImageView thum;

		TextView tv_del;
		TextView tv_armin;
		TextView tv_file;
		TextView tv_setting;

		RelativeLayout rl_del;
		RelativeLayout rl_armin;
		RelativeLayout rl_file;
		RelativeLayout rl_setting;

		ImageView del;
		ImageView file;
		ImageView armin;
		ImageView setting;

		ImageView play;
	}

}
