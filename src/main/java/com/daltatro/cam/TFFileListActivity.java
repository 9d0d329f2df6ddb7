/*
 * Lists the video files on a device's SD card page by page, and plays or deletes a chosen file.
 * getFile asks the OnlineService singleton for one page, over WAN or LAN depending on the device's
 * net type. Replies come back through the callback methods, which gather raw "key=value;..."
 * records in filedata until an end flag arrives. parseFileList then turns them into FileInfo rows
 * and rebuilds the adapter. Scrolling to the last row requests the next page, tapping a row opens
 * a stream that leads to VideoActivity, and swiping offers a delete item.
 */
package com.daltatro.cam;

import android.app.Dialog;
import android.app.ListActivity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;

import com.daltatro.bean.DevInfo;
import com.daltatro.bean.FileInfo;
import com.daltatro.ui.DensityUtil;
import com.daltatro.ui.PullToRefreshSwipeMenuListView;
import com.daltatro.ui.swipemenulistview.SwipeMenu;
import com.daltatro.ui.swipemenulistview.SwipeMenuCreator;
import com.daltatro.ui.swipemenulistview.SwipeMenuItem;
import com.daltatro.ui.xLoadingDialog;
import com.daltatro.ui.xSdFileListAdapter;
import com.daltatro.ui.xToast;
import com.daltatro.vis.R;

import java.nio.ByteBuffer;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import x1.Studio.Core.IVideoDataCallBack;
import x1.Studio.Core.OnlineService;

public class TFFileListActivity extends ListActivity implements AbsListView.OnScrollListener,IVideoDataCallBack,PullToRefreshSwipeMenuListView.IXListViewListener{

	private PullToRefreshSwipeMenuListView fileLv;
	/**
	 * onRefresh reloads from page 1 only when this equals 1; otherwise it just stops the pull
	 * indicator.
	 */
	private int viewIndex = 0;
	
	private String callID;
	private Dialog loadDialog;
	private Dialog callDialog;
	/**
	 * Lets only the first frame of a stream open VideoActivity; playVideo resets it before each
	 * call.
	 */
	private boolean isPlayVideo = false;
	
	private OnlineService ons;
	/**
	 * Page numbers start at 1 and each request asks for pageSize entries.
	 */
	private int currPage = 1;
	private int pageSize = 50;
	private int listCount = 0;
	private int fileSize = 0;
	
	private String fileName = "";
	private DevInfo devInfo;
	/**
	 * Holds raw record strings across callbacks until a page ends; it is cleared before the next
	 * page so parseFileList only appends that page's rows to videoFileList.
	 */
	private List<String> filedata = new ArrayList<String>();
	public List<FileInfo> videoFileList = new ArrayList<FileInfo>();
	private xSdFileListAdapter adapter;
	/**
	 * lastItem is the adapter position of the last visible row, set in onScroll.
	 */
	private int lastItem,count;
	private boolean isRefresh = false;	
	private Dialog dialog;
	private Handler handler;
	private String devId;
	private boolean isSearch = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_device_file);
		devInfo = (DevInfo) getIntent().getExtras().getSerializable("devInfo");
		initCallBack();
		initView();
		initEvent();
		getFile();
	}
	protected void onResume() {
		initCallBack();
		super.onResume();
	}
	private void initCallBack(){
		ons = OnlineService.getInstance();
		ons.setCallBackData(TFFileListActivity.this);
	}
	
	private void initView() {
		loadDialog = xLoadingDialog.createLoadingDialog(this,R.string.loading);
        loadDialog.show();
		callDialog =  xLoadingDialog.createLoadingDialog(this);
		fileLv = (PullToRefreshSwipeMenuListView) getListView();
		fileLv.setOnScrollListener(this);
		fileLv.setXListViewListener(this);
		fileLv.setPullRefreshEnable(false);
	    
	    fileLv.setOnMenuItemClickListener(new PullToRefreshSwipeMenuListView.OnMenuItemClickListener() {
			
			@Override
			public void onMenuItemClick(int position, SwipeMenu menu, int index) {
				// Here position indexes videoFileList directly.
				fileName = videoFileList.get(position).getfileName();
				int value = 0;
				// Net type 1 deletes over WAN by device id; any other value deletes over LAN by
				// hkid.
				if(devInfo.getNetType() == 1){
					value = ons.doWanDeleteSdFile(devInfo.getDevid(),
							fileName);
				}else{
					value = ons.doLanDeleteSdFile(devInfo.getHkid(),
							fileName);
				}
				// A result of -1 means the delete failed; otherwise the row is dropped locally and
				// listCount shrinks so the bottom-of-list check still lines up.
				if (value == -1) {
					xToast.makeText(TFFileListActivity.this, R.string.sdfile_del_fail).show();
				} else {
					videoFileList.remove(position);
					listCount--;
					updateList();
				}
			}
		});

		// Gives each row one red delete item 80dp wide; createList attaches it to the list.
		creator = new SwipeMenuCreator() {
			@Override
			public void create(SwipeMenu menu) {
				SwipeMenuItem openItem = new SwipeMenuItem(
						getApplicationContext());
				openItem.setBackground(new ColorDrawable(Color.rgb(0xF9, 0x3F,
						0x25)));
				openItem.setWidth(DensityUtil.dip2px(TFFileListActivity.this, 80));
				openItem.setTitle(R.string.device_delete);
				openItem.setTitleSize(18);
				openItem.setTitleColor(Color.WHITE);
				menu.addMenuItem(openItem);
			}
		};
		handler = new Handler();
	}
	public SwipeMenuCreator creator;
	
	private void updateList() {
		// Assumes the adapter exists, which holds once a row can be swiped, since rows only appear
		// after createList.
		adapter.list = videoFileList;
		adapter.notifyDataSetChanged();
	}
	
	
	
	private void initEvent() {
		fileLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
				// Devices whose id starts with "EWY0" do not play files on tap.
				if(!devInfo.getDevid().startsWith("EWY0")){
					// Subtracts 1 because the list's header row sits at position 0.
					fileName = videoFileList.get(position-1).getfileName();
					// The size string must be an integer; anything else throws
					// NumberFormatException.
					fileSize = Integer.valueOf(videoFileList.get(position-1).getSize());
					playVideo();
				}	
			}
		});
	}
	
	private void playVideo(){
		// If no stream starts within 15 seconds, message 1 shows a failure toast and closes the
		// call. Opening VideoActivity pauses this screen, and onPause removes the pending message.
		timeoutHandler.sendEmptyMessageDelayed(1, 15000);
		callDialog.show();
		isPlayVideo = false;
		// Uses library type 0 for names containing "hkv" and type 1 for all others.
		if(!fileName.contains("hkv")){
		 ons.setLibType(1);
		}else{
		 ons.setLibType(0);
		}
		if(devInfo.getNetType() == 0){
		    Log.v("lan", "....."+fileName);
			// callID is kept so goVideo can pass it on and closeVideo can end the stream.
			callID = ons.callLanSdData(devInfo.getDevid(),devInfo.getHkid(),fileName,0);
		}else{
			Log.v("wan", "....."+fileName);
			callID = ons.callWanSdData(devInfo.getDevid(),devInfo.getHkid(),fileName,0);		
		}
	}
	
	private void goVideo(){
		Intent i = new Intent();
		i.setClass(this, VideoActivity.class);
		Bundle mBundle = new Bundle();
		mBundle.putSerializable("devInfo", devInfo);
		mBundle.putString("callid", callID);
		mBundle.putInt("filesize", fileSize);
		mBundle.putBoolean("islive", false);
		i.putExtras(mBundle);
		startActivity(i); 
	}
	
	protected void onDestroy() {
		closeVideo();
		super.onDestroy();
	};
	
	protected void onPause() {
		timeoutHandler.removeCallbacksAndMessages(null);
		super.onPause();
	};
	
	private void getFile() {
		// A 5-second message 0 only dismisses the dialogs, so the spinner does not stay up if the
		// device never answers.
		timeoutHandler.sendEmptyMessageDelayed(0, 5000);
		if (devInfo.getNetType() == 1) {
			ons.doWanSDReadData(devInfo.getDevid(), currPage, pageSize);
		} else {
			ons.doLanReadSdData(devInfo.getHkid(), currPage, pageSize);
		}
	}
	
	Handler timeoutHandler = new Handler() {
		public void handleMessage(Message msg) {
			// Every message dismisses both dialogs before its case runs.
			callDialog.dismiss();
			loadDialog.dismiss();
			switch (msg.what) {
			case 1:
				xToast.makeText(TFFileListActivity.this, R.string.sdfile_fail).show();
				closeVideo();
				break;
			case 2:
				
				break;
			case 0:
				
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}
	};
	
	private void parseFileList(List<String> sdfile) {
		// A name with ".hkv" removed is parsed as yyyyMMddHHmmss and reformatted, and the date and
		// time halves are stored separately.
		SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmss");
		SimpleDateFormat formatter = new SimpleDateFormat ("yyyy-MM-dd HH:mm:ss");
		for (int i = 0; i < sdfile.size(); i++) {
			try {
				FileInfo fileInfo = new FileInfo();
				String[] info = sdfile.get(i).split(";");
				for (int j = 0; j < info.length; j++) {
					String key = info[j].split("=")[0];
					// A field without "=" throws here, and the catch below drops the whole record.
					String value = info[j].split("=")[1];
					if (key.equals("name")) {
						fileInfo.setfileName(value);
						fileInfo.setFileDate(formatter.format(df.parse(value.replace(".hkv", ""))).split(" ")[0]);
						fileInfo.setFileTime(formatter.format(df.parse(value.replace(".hkv", ""))).split(" ")[1]);
					}
					if (key.equals("size")) {
						fileInfo.setSize(value);
					}
				}
				// Files reported with size "0" are left out of the list.
				if(!fileInfo.getSize().equals("0")){
					videoFileList.add(fileInfo);
				}
				
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Runs once per raw record inside the loop, so the adapter is reset after each one.
			createList(videoFileList);
		}
		// This counts the rows shown, skipped entries left out, because onScrollStateChanged
		// compares it with the last visible row index (the header row is index 0).
		listCount = videoFileList.size();
	}
	
	/**
	 * Posted to the UI thread when a page is complete; it hides the loading dialog and parses the
	 * gathered records.
	 */
	private class updateListView implements Runnable {
		List<String> sdfile;

		public updateListView(List<String> sdfile) {
			super();
			this.sdfile = sdfile;
		}

		@Override
		public void run() {
			loadDialog.dismiss();
			parseFileList(sdfile);
		}
	}

	private void createList(List<FileInfo> fileInfoList) {
		count = fileInfoList.size();
		if (adapter == null) {
			adapter = new xSdFileListAdapter(this, fileInfoList, null);
			fileLv.setAdapter(adapter);
		} else {
			// Reuses the adapter on the grown list and scrolls back to lastItem, so appending a
			// page does not jump to the top.
			adapter.list = videoFileList;
			fileLv.setAdapter(adapter);
			fileLv.setSelection(lastItem);
		}
		fileLv.setMenuCreator(creator);
	}
	
	class LoadingDialogOnKeyListener implements DialogInterface.OnKeyListener {

		@Override
		public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
			// Any key on the dialog ends the stream; returning false leaves the key for the dialog
			// to handle.
			closeVideo();
			return false;
		}
		
	}
	
	private void closeVideo() {
		// A null callID means no stream is open; clearing it afterwards makes a second call do
		// nothing.
		if (callID != null) {
			if (devInfo.getNetType() == 1) {
				ons.closeWanVideo(devInfo.getDevid(), callID);
			} else {
				ons.closeLanVideo(callID);
			}
			callID = null;
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returns true for every key, so keys are not passed on; the empty default case only ends
		// the switch.
		boolean supRetVal = true;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			Log.e("FileActivitry", " OnKeyDown");
			finishActivity();
		default:
		}
		return supRetVal;
	}

	public void goBack(View v) {
		finishActivity();
	}

	private void finishActivity() {
		finish();
	}

	private void refresh() {
		// Keeps videoFileList so the next page is appended, and clears only the raw buffer.
		filedata.clear();
		isRefresh = true;
		currPage++;
		getFile();
	}

	@Override
	public void OnCallbackFunForUnDecodeDataServer(String CallId, byte[] Buf,
			int mFrameWidth, int mFrameHeight, int mEncode, int mTime,
			int mFream) {
	}

	@Override
	public void OnCallbackFunForLanDate(final String devid,final String devType,final int hkid,
			final int channal, final int stats, final String audioType) {
		this.runOnUiThread(new Runnable() {
			public void run() {

				// LAN listing replies arrive with devid "304" and one record in devType; hkid 1
				// marks the last record of the page.
				if (devid.equals("304") && hkid > 0) {
					if (filedata != null) {
						filedata.add(devType);
					}
					if (hkid == 1) {
						fileLv.stopRefresh();
						isLoadingFile = false;
						runOnUiThread(new updateListView(filedata));
						loadDialog.dismiss();
					}
				}
			}
		});
	}

	@Override
	public void OnCallbackFunForRegionMonServer(int iFlag) {
		
	}

	@Override
	public void OnCallbackFunForComData(int Type, int Result,
			int AttachValueBufSize, String AttachValueBuf) {
		// WAN listing replies use type 304 with one record in AttachValueBuf; Result 1 ends the
		// page.
		if (Type == 304) {
			if (filedata != null) {
				filedata.add(AttachValueBuf);
			}
			if (Result == 1) {
				isLoadingFile = false;
				runOnUiThread(new updateListView(filedata));
				loadDialog.dismiss();  
			}
		}
	}

	@Override
	public void OnCallbackFunForGetItem(byte[] byteArray, int result) {
		
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		Log.e("onScrollStateChanged", "lastItem=" + lastItem + ",listCount=" + listCount);
		// Loads the next page once scrolling stops on the last row. With 50 rows after the header,
		// the last row is at position 50, which equals listCount. isLoadingFile blocks repeat
		// requests until the page's end flag clears it.
		if (lastItem == listCount && scrollState == SCROLL_STATE_IDLE) {
			Log.e("onScrollStateChanged", "isLoadingFile=" + isLoadingFile);
			if (!isLoadingFile) {
				isLoadingFile = true;
				refresh();
			}
		}
	}
	private boolean isLoadingFile = false;
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// For example, 10 rows visible starting at position 0 gives lastItem 9.
		lastItem = firstVisibleItem + visibleItemCount - 1;
	}

	@Override
	public void onRefresh() {
		if(viewIndex == 1){
			// Starts paging over from page 1 with empty lists, and lets the indicator stop after
			// two seconds.
			listCount = 0;
			currPage = 1;
			filedata.clear();
			videoFileList.clear();
			getFile();
			handler.postDelayed(new Runnable() {
				public void run() {
					fileLv.stopRefresh();
				}
			}, 2000);
		}else{
			fileLv.stopRefresh();
		}
	}

	@Override
	public void onLoadMore() {
		
	}
	@Override
	public void OnCallbackFunForDataServer(String CallId, ByteBuffer Buf,
			int mFrameWidth, int mFrameHeight, int mEncode, int mTime) {
		// The first frame after playVideo hides the dialog and opens the player; later frames are
		// ignored.
		if(!isPlayVideo){
			isPlayVideo = true;
			callDialog.dismiss();
			goVideo();
		}
	}
	@Override
	public void OnCallbackFunForIPRateData(String Ip) {
		
	}
	
}
