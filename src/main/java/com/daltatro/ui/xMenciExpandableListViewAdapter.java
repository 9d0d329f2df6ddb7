/*
 * Backs a two-level expandable list in which each group is a String from group_list and each child
 * is an Integer from child_list, with per-slot MenciInfo records looked up in menciMap under keys
 * of the form "groupPosition-childPosition". A group row shows its name, a count of filled slots
 * out of four, and an arrow that follows the expanded state. A child row shows its stored integer
 * and is styled in one of two ways, depending on whether a record exists for its slot. The adapter
 * keeps the lists, the map and the click listener it was given as references, so the caller still
 * owns that data and can change it.
 */
package com.daltatro.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.gg.bean.MenciInfo;
import com.daltatro.vis.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class xMenciExpandableListViewAdapter extends BaseExpandableListAdapter {

	private LayoutInflater mGroupInflater;
	private Context context;
	public ArrayList<String> group_list;
	public ArrayList<ArrayList<Integer>> child_list;
	/**
	 * Keys are built as groupPosition + "-" + childPosition, for example "1-2". The constructor
	 * replaces this initial empty map with the caller's map.
	 */
	public Map<String,MenciInfo> menciMap=new HashMap<String,MenciInfo>();
	/**
	 * Attached to the edit view of every newly inflated child row; the listener identifies the row
	 * through the String[] tag set in getChildView.
	 */
	private View.OnClickListener EditOnClick;
	public ArrayList<ArrayList<MenciInfo>> MenciInfoList;
	public ArrayList<MenciInfo> MenciList;
	
	public xMenciExpandableListViewAdapter(Context c,ArrayList<String> group,ArrayList<ArrayList<Integer>> child,Map<String,MenciInfo> Map,View.OnClickListener onClick) {
		group_list = group;
		child_list = child;
		context = c;
		// The inflater is fetched once and reused for both group and child rows.
		mGroupInflater = (LayoutInflater) context	.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		menciMap = Map;
		EditOnClick = onClick;
	}
	@Override
	public int getGroupCount() {
		return group_list.size();
	}
	@Override
	public int getChildrenCount(int groupPosition) {
		// Throws IndexOutOfBoundsException when groupPosition has no inner list in child_list.
		return child_list.get(groupPosition).size();
	}
	@Override
	public Object getGroup(int groupPosition) {
		return group_list.get(groupPosition);
	}
	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return child_list.get(groupPosition).get(childPosition);
	}
	@Override
	public long getGroupId(int groupPosition) {
		// Ids are the positions themselves, so a child id is unique only within its group.
		return groupPosition;
	}
	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}
	@Override
	public boolean hasStableIds() {
		return true;
	}
	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		ItemHolder groupHolder = null;
		// A recycled row already carries its holder as a tag, so findViewById runs only when a row
		// is first inflated.
		if(convertView==null){
			convertView=mGroupInflater.inflate(R.layout.menci_list_ground, null);
			groupHolder=new ItemHolder();
			groupHolder.N=(TextView)convertView.findViewById(R.id.menci_room_name);
			groupHolder.O=(TextView)convertView.findViewById(R.id.menci_room_count);
			groupHolder.I=(ImageView)convertView.findViewById(R.id.menci_down_img);
			convertView.setTag(groupHolder);
		}else{
			groupHolder = (ItemHolder)convertView.getTag();
		}
		String groupText = null;
		if(group_list != null)
		groupText = group_list.get(groupPosition);
		if(groupText != null && groupHolder != null){
			// Slots 0 to 3 are always probed, whatever the group's child count; for example, if
			// only "1-0" and "1-2" exist, group 1 shows "2/4".
			int count = 0;
			groupHolder.N.setText(groupText);
			for(int j = 0 ; j < 4 ; j++){
				MenciInfo info = menciMap.get(groupPosition+"-"+j);
				if(info != null){
					count++;
				}
			}
			groupHolder.O.setText(count+"/4");
		}
		// The arrow is set on every bind because a recycled row may come from a group in the other
		// state.
		if(isExpanded){
			groupHolder.I.setBackgroundResource(R.drawable.menci_up);
		}else{
			groupHolder.I.setBackgroundResource(R.drawable.menci_down);
		}
		return convertView;
	}
	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		ItemHolder itemHolder=null;	
		if(convertView==null){
			convertView=mGroupInflater.inflate(R.layout.menci_list_child, null);
			itemHolder=new ItemHolder();
			itemHolder.O=(TextView)convertView.findViewById(R.id.menci_position_name);
			itemHolder.S=(TextView)convertView.findViewById(R.id.menci_position_state_tv);
			itemHolder.E=(TextView)convertView.findViewById(R.id.menci_edit_tv);
			// The listener is attached only on inflation; recycled rows keep the one they already
			// have.
			itemHolder.E.setOnClickListener(EditOnClick);
			convertView.setTag(itemHolder);
		}else{
			itemHolder = (ItemHolder)convertView.getTag();
		}
		// The tag is reset on every bind because recycled rows move between positions; for group
		// 0, child 2 it is {"0","2"}.
		itemHolder.E.setTag(new String[]{groupPosition+"",childPosition+""});
		if(child_list!=null){
			// The displayed number is the stored integer, which need not equal childPosition.
			int index = child_list.get(groupPosition).get(childPosition);
			itemHolder.O.setText(index+"");
			// The lookup uses the child position, not the stored index shown above.
			MenciInfo menciInfo = menciMap.get(groupPosition+"-"+childPosition);
			if(menciInfo!=null){
				String num = menciInfo.getAlarmPosition();
				// Integer.valueOf throws NumberFormatException on a non-numeric position. A value
				// of "0" clears the state text, and any other value such as "5" is formatted into
				// the presets string.
				if (Integer.valueOf(num) == 0) {
					itemHolder.S.setText("");
				} else {
					itemHolder.S.setVisibility(View.VISIBLE);
					itemHolder.S.setText(FormatUtil.formatString(context,R.string.setting_alarm_add_presets, num));
				}
				// Both branches set every text and colour, so that a recycled row never shows the
				// previous slot's styling.
				itemHolder.E.setText(context.getString(R.string.setting_edit));
				itemHolder.S.setTextColor(context.getResources().getColor(R.color.font_color_black));
				itemHolder.O.setTextColor(context.getResources().getColor(R.color.font_color_black));
				itemHolder.E.setTextColor(context.getResources().getColor(R.color.font_color_black));
			}else{
				// With no record, the state line is hidden and the edit label shows the "not
				// added" string in hint colour.
				itemHolder.S.setVisibility(View.GONE);
				itemHolder.E.setText(context.getString(R.string.setting_alarm_noadd));
				itemHolder.S.setTextColor(context.getResources().getColor(R.color.font_hint_color));
				itemHolder.O.setTextColor(context.getResources().getColor(R.color.font_hint_color));
				itemHolder.E.setTextColor(context.getResources().getColor(R.color.font_hint_color));
			}
		}
		return convertView;
	}
	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;//选择模式
	}
	/**
	 * 
	 * @param EditTv 显示编辑字眼
	 * @param NumTv 显示镜头编号
	 * @param menciInfo 门磁信息
	 */
	private void initData(TextView EditTv,TextView NumTv,MenciInfo menciInfo){
		EditTv.setVisibility(View.VISIBLE);
		String num = menciInfo.getAlarmPosition();
		// A position of "0" shows the setting_close string in parentheses, and any other value
		// appears as is, so "3" becomes "(3)".
		if(Integer.valueOf(num) == 0){ 
			NumTv.setText("(" + context.getString(R.string.setting_close) + ")");
		}else{
			NumTv.setText("(" + menciInfo.getAlarmPosition() + ")");
		}
	}
}
