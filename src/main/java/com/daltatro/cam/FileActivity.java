/*
 * Lists the media files that ImageScanner finds in a grid with sticky headers, giving each item a
 * section number for the calendar day of its last-modified time. Tapping an item opens it in a
 * viewer app. A long press or the edit button starts a multi-choice action mode that swaps the top
 * bar for a bottom bar and tracks the checked items in selectedList and mSelectMap, which share
 * and delete then read. Deletion runs on a worker thread and then rescans on the UI thread,
 * resetting the static section counter first so the headers are numbered from 1 again.
 */
package com.daltatro.cam;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.daltatro.stickyheadergridview.ImageScanner;
import com.daltatro.stickyheadergridview.StickyGridAdapter;
import com.daltatro.ui.FormatUtil;
import com.daltatro.ui.stickygridheaders.GridItem;
import com.daltatro.ui.stickygridheaders.YMComparator;
import com.daltatro.ui.xToastCancelDialog;
import com.daltatro.util.FileUtil;
import com.daltatro.vis.R;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;

public class FileActivity extends Activity implements AbsListView.MultiChoiceModeListener {

	private List<GridItem> mGirdList = new ArrayList<GridItem>();
	private GridView mGridView;
	private StickyGridAdapter adapter;
	private Map<String, Integer> sectionMap = new HashMap<String, Integer>();
	/**
	 * Next section number to hand out; being static it outlives this activity instance, so
	 * numbering continues from its last value until something resets it to 1.
	 */
	private static int section = 1;
	private TextView editBtn;
	private ImageScanner mScanner;
	private View mMultiSelectActionBarView;
	/**
	 * Grid position to checked state, written by the check callback and select-all.
	 */
	public Map<Integer, Boolean> mSelectMap = new HashMap<Integer, Boolean>();
	private ActionMode mode;
	private TextView mSelectedBtn;
	/**
	 * GridItems currently checked, in the order they were checked; share and delete act on this
	 * list.
	 */
	private List<GridItem> selectedList = new ArrayList<GridItem>();
	/**
	 * Tells the select-all button whether its next tap selects or unselects everything.
	 */
	private boolean isAllSelected = false;
	private Dialog deleteDialog;
	private TextView mSelectedCount;
	private ProgressDialog mProgressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_local_file);
		initView();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Rescans on every resume, so files added while away (for example by the viewer) show up,
		// then returns to view mode.
		initAllList();
		viewMode();
	}

	private void initView() {
		this.editBtn = (TextView) findViewById(R.id.edit_btn);
		deleteDialog = new xToastCancelDialog().createDialog(this,
				R.string.file_delete, R.string.file_delete_tip,
				new DeleteOnClickListener());
		// list each child item
		mGridView = (GridView) findViewById(R.id.asset_grid);
		mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(Intent.ACTION_VIEW);
				GridItem gridItem = mGirdList.get(position);
				// Names ending in "avi" open from recordPath as video; anything else, such as
				// "a.jpg", opens from capturePath + "a.jpg" as an image.
				if (gridItem.getName().endsWith("avi")) {
					intent.setDataAndType(Uri.fromFile(new File(
							FileUtil.recordPath + gridItem.getName())),
							"video/*");
				} else {
					intent.setDataAndType(Uri.fromFile(new File(FileUtil.capturePath+gridItem.getName())), "image/*");	
					
				}
				startActivity(intent);
			}
		});

	}

	private void initAllList() {
		if (adapter != null){
			section = 1;
			mGirdList.clear();
			mGridView.setAdapter(new StickyGridAdapter(FileActivity.this, this,
					mGirdList, mGridView));//clear list
		}
		// In this mode a long press starts an action mode, with this activity as the listener for
		// its callbacks.
		mGridView.setChoiceMode(GridView.CHOICE_MODE_MULTIPLE_MODAL);
		mGridView.setMultiChoiceModeListener(this);	
		initList();
		

	}

	private void initList() {
		// traverse images
		mScanner = new ImageScanner(this);

		mScanner.scanImages(new ImageScanner.ScanCompleteCallBack() {

			@Override
			public void scanComplete(List<GridItem> items) {
				// The scanner's list replaces the field, so the adapter set below shows
				// exactly the scanned items, none when the scan found none.
				mGirdList = items;
				// Stores the "yyyy-MM-dd HH:mm" text built from the file's last-modified millis,
				// which the comparator and the section keys below read.
				for (GridItem g : items) {
					g.setTime(paserTimeToYM(g.getLastModified()));
				}
				Collections.sort(mGirdList, new YMComparator());
				// Only the map is cleared here, not the counter, so new numbers start from
				// whatever value section already holds.
				sectionMap.clear();
				ListIterator<GridItem> it = mGirdList.listIterator();
				while (it.hasNext()) {
					GridItem mGridItem = it.next();
					// The part before the space is the yyyy-MM-dd day, so items are grouped per
					// day. With days A, A, B and section at 1, the items get 1, 1, 2 and section
					// ends at 3.
					String ym = mGridItem.getTime().split(" ")[0];
					if (!sectionMap.containsKey(ym)) {
						mGridItem.setSection(section);
						sectionMap.put(ym, section);
						section++;
					} else {
						mGridItem.setSection(sectionMap.get(ym));
					}
				}
				mGridView
						.setAdapter(new StickyGridAdapter(FileActivity.this,
								FileActivity.this, mGirdList, mGridView));
			}

		});
	}

	/**
	 * Formats epoch millis in the device's default time zone and locale; a new SimpleDateFormat is
	 * built on each call.
	 */
	public static String paserTimeToYM(long time) {
		DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		Calendar date = Calendar.getInstance();
		date.setTimeInMillis(time);
		return df.format(date.getTime());

	}

	private void editMode() {
		findViewById(R.id.file_top).setVisibility(View.GONE);
		findViewById(R.id.file_bottom).setVisibility(View.VISIBLE);
	}

	private void viewMode() {
    // Guarded because the select-all button exists only after the first action mode has been
    // created.
    if (mSelectedBtn!=null) {
    	mSelectedBtn.setText(R.string.file_selected_all);
	}
		this.editBtn.setOnClickListener(new EditOnClickListener());
		editBtn.setText(R.string.file_edit);
		findViewById(R.id.file_top).setVisibility(View.VISIBLE);
		findViewById(R.id.file_bottom).setVisibility(View.GONE);
	}

	/**
	 * Only asks for confirmation; the files are removed by DeleteOnClickListener.
	 */
	public void delete(View v) {
		deleteDialog.show();

	}

	public void share(View v) {
		// With nothing selected no share intent is sent.
		if (selectedList.size() == 0)
			return;

		ArrayList<Uri> uris = new ArrayList<Uri>();
		for (int i = 0; i < selectedList.size(); i++) {
			File file = new File(selectedList.get(i).getPath());
			Uri u = Uri.fromFile(file);
			uris.add(u);
		}

		Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
		// The MIME type comes from the first selected item alone: if its name contains "avi"
		// anywhere, the whole share is sent as video, otherwise as image.
		if (selectedList.get(0).getName().contains("avi")) {
			intent.setType("video/*");
		} else {
			intent.setType("image/*");
		}
		// Every selected item's URI is attached to the stream extra.
		intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
		startActivity(Intent.createChooser(intent, getResources().getString(
				R.string.app_name)));
		selectedList.clear();// send clear select list
		return;

	}

	public void selectedAll() {
		mSelectedBtn.setText(R.string.file_selected_un);
		// While the action mode is active, setItemChecked reports each position to
		// onItemCheckedStateChanged, which adds the item again. Clearing first keeps each item in
		// the list once.
		selectedList.clear();
		for (int i = 0; i < mGridView.getCount(); i++) {
			// An exception at one position is swallowed so the loop goes on to the rest.
			try {
				if (mGridView.getItemAtPosition(i) != null) {
					mGridView.setItemChecked(i, true);
					mSelectMap.put(i, true);
				}

			} catch (Exception e) {
			}

		}
	}

	public void unSelectedAll() {
		// runOnUiThread runs the block at once when already on the UI thread, as in the delete
		// flow, and posts it otherwise. Each uncheck reports back with checked false, which
		// removes the item from selectedList.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				mSelectedBtn.setText(R.string.file_selected_all);
				selectedList.clear();
				for (int i = 0; i < mGridView.getCount(); i++) {
					mGridView.setItemChecked(i, false);
					mSelectMap.clear();
				}
			}
		});
	}

	@Override
	public boolean onCreateActionMode(ActionMode mode, Menu menu) {
		// Kept so the edit button can finish an open action mode before starting a new one.
		this.mode = mode;
		editMode();
		// The custom bar is inflated once and reused by later action modes; its count label and
		// select-all button stay in fields for the other methods.
		if (mMultiSelectActionBarView == null) {
			mMultiSelectActionBarView = LayoutInflater
					.from(FileActivity.this).inflate(R.layout.actionbar_choose,
							null);
			mSelectedCount = (TextView) mMultiSelectActionBarView.findViewById(R.id.video_edit_info);
			mSelectedBtn = (TextView) mMultiSelectActionBarView
					.findViewById(R.id.video_edit_allselete);
			mSelectedBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Flips the flag before acting, so alternate taps select all and then unselect
					// all.
					if (isAllSelected) {
						isAllSelected = false;
						unSelectedAll();
					} else {
						isAllSelected = true;
						selectedAll();
					}

				}
			});

		}
		mode.setCustomView(mMultiSelectActionBarView);
		return true;
	}

	@Override
	public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
		// Returning false tells the framework the (empty) menu was not changed;
		// onActionItemClicked likewise handles no items.
		return false;
	}

	@Override
	public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
		return false;
	}

	@Override
	public void onDestroyActionMode(ActionMode mode) {
		// Header numbering starts again at 1 for the next rebuild, and the next action mode starts
		// with an empty selection (the grid unchecks its items without calling back).
		section = 1;
		selectedList.clear();
		viewMode();// back to view mode
	}

	@Override
	public void onItemCheckedStateChanged(ActionMode mode, int position,
			long id, boolean checked) {
		
		// The count shown comes from the grid's own checked count, not from selectedList.
		mSelectedCount.setVisibility(View.VISIBLE);
		mSelectedCount.setText(FormatUtil.formatString(this,
				R.string.fil_selected_count,
				String.valueOf(mGridView.getCheckedItemCount())));
		mSelectMap.put(position, checked);
		try {
			GridItem g = (GridItem) mGridView.getItemAtPosition(position);
			if (g != null) {
				if (checked) {
					selectedList.add(g);
				} else {
					selectedList.remove(g);
				}
			}
			// Asks the framework to call onPrepareActionMode again.
			mode.invalidate();
		} catch (Exception e) {
		}

	}

	class EditOnClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// An empty grid cannot start an action mode, so the tap does nothing.
			if (mGirdList.size() > 0) {
				if (mode != null) {
					// Finishing runs onDestroyActionMode, which resets the selection and returns
					// to view mode.
					mode.finish();
				}
				// Checking item 0 starts the action mode (which lists item 0 as selected), and
				// clearChoices and clearing the list then leave nothing selected, so edit opens
				// with an empty selection.
				mGridView.setItemChecked(0, true);
				mGridView.clearChoices();
				selectedList.clear();
				// mSelectedCount is set in onCreateActionMode, which the setItemChecked call above
				// has already triggered, so it is not null here.
				mSelectedCount.setVisibility(View.GONE);
				mGirdList.get(0).setChecked(false);

			}
		}
	}

	class DeleteOnClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// Files are deleted off the UI thread; a false result from File.delete is ignored and
			// an exception for one file does not stop the others.
			new Thread() {
				public void run() {
					for (GridItem g : selectedList) {
						try {
							File file = new File(g.getPath());
							file.delete();
						} catch (Exception ex) {
							ex.printStackTrace();
						}
					}
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							// Each rebuilt list starts its headers at 1, then the grid rescans,
							// unchecks everything and closes the confirmation dialog.
							section = 1;
							mGirdList.clear();
							initList();
							unSelectedAll();
							deleteDialog.dismiss();
						}
					});
				};
			}.start();
		}
	}
	@Override
	protected void onPause() {
		// Makes the select-all button start in its "select" state after the activity comes back.
		isAllSelected = false;
		super.onPause();
	}

}
