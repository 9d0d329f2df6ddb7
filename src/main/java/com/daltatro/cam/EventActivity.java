package com.daltatro.cam;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.daltatro.bean.EventInfo;
import com.daltatro.db.Event;
import com.daltatro.ui.xEventListAdapter;
import com.daltatro.ui.xToastCancelDialog;
import com.daltatro.vis.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Alarm events, newest first; a tap or long tap on a row offers to delete that event.
 */
public class EventActivity extends Activity {
	private Event event;
	private List<EventInfo> eventList = new ArrayList<EventInfo>();
	private xEventListAdapter adapter;
	private Dialog deleteDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_event);
		event = new Event(this);
		adapter = new xEventListAdapter(this, eventList);
		ListView eventLv = (ListView) findViewById(R.id.EventListView);
		eventLv.setAdapter(adapter);
		eventLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				showDeleteDialog(position);
			}
		});
		eventLv.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				showDeleteDialog(position);
				return true;
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		loadEvents();
	}

	private void loadEvents() {
		eventList = event.GetEventList();
		adapter.DataSource = eventList;
		adapter.notifyDataSetChanged();
	}

	private void showDeleteDialog(final int position) {
		deleteDialog = new xToastCancelDialog().createDialog(this, R.string.event_delete_tip,
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						deleteDialog.dismiss();
						event.delEvent(eventList.get(position).getTime());
						loadEvents();
					}
				});
		deleteDialog.show();
	}
}
