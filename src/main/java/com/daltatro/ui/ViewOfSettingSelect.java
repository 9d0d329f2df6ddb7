/*
 * Shows a list of choices passed in through the launching Intent and returns the tapped one to the
 * caller. onCreate reads the extras info, function and name, and hands info and name to an
 * xSelectArrayAdapter. A tap records the position, points the adapter's name at the chosen entry,
 * redraws the list and calls select. select picks a result code from the function string, puts the
 * position in a result extra and finishes. The Back button and Back key finish without setting a
 * result here.
 */
package com.daltatro.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import x.Studio.Ali.R;

public class ViewOfSettingSelect extends Activity{

	/***
	 * 分辨率界面
	 */
	public static final int resolution_CODE=1;
	/**
	 * Result codes that select returns to the caller, one per function string it recognises.
	 */
	public static final int STREAM_CODE=1;
	public static final int SENS_CODE=2;
	public static final int PIC_CODE=3;
	public static final int SMTP_CODE=4;
	public static final int SECURITY_CODE=5;
	public static final int MODE_CODE=6;
	public static final int POSTION_CODE=7;
	public static final int REBOOT_CODE=8;
	public static final int HISTORY_CODE=9;
	public static final int RING_CODE=10;
	
	private TextView backTv;
	private TextView titleTv;
	/***
	 * 保存能够选择的项目
	 */
	private String[] info;
	private String function;
	private String name;

	
	
	private ListView selectList;
	private int result;
	private xSelectArrayAdapter listAdapter ;
	
	
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting_select);
		info=getIntent().getStringArrayExtra("info");
		function=getIntent().getStringExtra("function");
		name=getIntent().getStringExtra("name");
		backTv=(TextView)findViewById(R.id.back_tv);
		titleTv=(TextView)findViewById(R.id.title_tv);
		listAdapter=new xSelectArrayAdapter(this,info,name);
		selectList=(ListView)findViewById(R.id.setting_select_list);
		selectList.setAdapter(listAdapter);
		selectList.setOnItemClickListener(new ListViewItemClickListener());
	}
	public void goBack(View v){
		this.finish();
	}
	/**
	 * 按功能设置返回结果并结束界面
	 * @param v
	 */
	public void select(View v){
		Intent intent = new Intent();
		// The checks are independent, but the strings are distinct, so at most one matches; when
		// none matches, no result code is set here.
		if(function.equals("position")){
			this.setResult(POSTION_CODE, intent);
		}
		if(function.equals("mode")){
			this.setResult(MODE_CODE, intent);
		}
		if(function.equals("smtp")){
			this.setResult(SMTP_CODE, intent);
		}
		if(function.equals("security")){
			this.setResult(SECURITY_CODE, intent);
		}
		if(function.equals("pic")){
			this.setResult(PIC_CODE, intent);
		}
		if(function.equals("stream")){
			this.setResult(STREAM_CODE, intent);
		}
		if(function.equals("sens")){
			this.setResult(SENS_CODE, intent);
		}
		if(function.equals("history")){
			this.setResult(HISTORY_CODE, intent);
		}
		if(function.equals("ring")){
			this.setResult(RING_CODE, intent);
		}
		// Added to the same Intent object already passed to setResult, so it still reaches the
		// caller; e.g. tapping row 2 with function "sens" returns code 2 and result 2.
		intent.putExtra("result", result);
		
		this.finish();
	}
	
	public boolean onKeyDown(int keyCode, KeyEvent keyEvent){
    	boolean flag=true;
    	switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			this.finish();
			break;
		default:
			flag= super.onKeyDown(keyCode, keyEvent);
			break;
		}
    	return flag;
    }
	
	class ListViewItemClickListener implements AdapterView.OnItemClickListener{
		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int postion,
				long arg3) {
			// Must be set before select runs, because select reads result when it fills the extra.
			result=postion;
			listAdapter.name=info[postion];
			listAdapter.notifyDataSetChanged();
			select(null);
		}
		
	}

}
