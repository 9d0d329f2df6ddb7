/*
 * Binds a list of EventInfo records to item_event_list rows, writing each event's title, message
 * and time into the N, O and E views of the package-level ItemHolder. A null list counts as empty.
 * getItem always returns null, so rows are read from DataSource by position.
 */
package com.daltatro.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daltatro.bean.EventInfo;
import com.daltatro.vis.R;

import java.util.List;

public class xEventListAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater mGroupInflater;
	public List<EventInfo> DataSource;
	public xEventListAdapter(Context c,List<EventInfo> DataSource_){
		this.context=c;
		mGroupInflater=(LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		this.DataSource=DataSource_;
	}
	@Override
	public int getCount() {
		int count=0;
		if(DataSource!=null){
			count=DataSource.size();
		}
		return count;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int possition) {
		return possition;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {
		ItemHolder holder;
		if(convertView==null){
			convertView=mGroupInflater.inflate(R.layout.item_event_list, null);
			holder=new ItemHolder();
			AbsListView.LayoutParams lp = new AbsListView.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			convertView.setLayoutParams(lp);
			// Tagging before the lookups works because the tag holds this same holder object,
			// which the next lines fill.
			convertView.setTag(holder);
			holder.N=(TextView)convertView.findViewById(R.id.event_id);
			holder.O=(TextView)convertView.findViewById(R.id.event_type);
			holder.E=(TextView)convertView.findViewById(R.id.event_time);
		}else{
			holder=(ItemHolder)convertView.getTag();
		}
		EventInfo info=null;
		if(DataSource!=null){
			info = DataSource.get(position);
		}
		// A null record leaves a recycled row unchanged, so it still shows the text of whatever
		// event it held before.
		if(info!=null){
			if(holder!=null){
				holder.N.setText(info.getTitle());
				holder.O.setText(info.getMessage());
				holder.E.setText(info.getTime());
			}		
		}
		
		return convertView;
	}
}
