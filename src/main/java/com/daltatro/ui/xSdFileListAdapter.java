/*
 * Lists FileInfo entries, with one row per entry showing a date, a time and a formatted size.
 * getView reuses rows through a holder stored in each row's tag. It rewrites the date's dashes as
 * slashes, strips ".avi" and "hkv" from the time text, and parses the size string as a long before
 * handing it to FileUtil.convertFileSize. getFileName lets callers map a clicked position back to
 * the entry's file name.
 */
package com.daltatro.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.daltatro.bean.FileInfo;
import com.daltatro.util.FileUtil;
import com.daltatro.vis.R;

import java.util.ArrayList;
import java.util.List;

public class xSdFileListAdapter extends BaseAdapter {
	public List<FileInfo> list;
	private LayoutInflater mInflater;
	/**
	 * This single field is reassigned on every getView call, so it refers only to the row
	 * currently being bound.
	 */
	private ItemHolder holder = null;
	private boolean isLockFile;
	private Context context;
	private View.OnClickListener IconOnClickListener;
    private List fileNameList=new ArrayList();
    private boolean isLocal=false;

	public boolean isLocal() {
		return isLocal;
	}

	public void setLocal(boolean isLocal) {
		this.isLocal = isLocal;
	}

	public void setisLockFile(boolean isLockFile) {
		this.isLockFile = isLockFile;
	}

	public xSdFileListAdapter(Context context, List<FileInfo> mdata,View.OnClickListener onClick) {
		this.list = mdata;
		this.mInflater = LayoutInflater.from(context);
		this.context = context;
		this.IconOnClickListener = onClick;
	}
	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			holder = new ItemHolder();
			convertView = this.mInflater.inflate(R.layout.item_sdfile_list, null);
			holder.N = (TextView) convertView.findViewById(R.id.filename_date);
			holder.O = (TextView) convertView.findViewById(R.id.filename_time);
			holder.S = (TextView) convertView.findViewById(R.id.file_size);
			convertView.setTag(holder);
		} else {
			holder = (ItemHolder) convertView.getTag();
		}
		FileInfo fileInfo = list.get(position);
		// A null entry leaves the row with whatever text it held before being recycled.
		if(fileInfo != null && list.size() != 0){
			String size = list.get(position).getSize();
			String time = list.get(position).getFileTime();
			String data = list.get(position).getFileDate();
			holder.N.setText(data.replace("-", "/"));
			// Each substring is removed wherever it occurs, not only at the ends of the text.
			holder.O.setText(time.replace(".avi", "").replace("hkv", ""));
			// Long.parseLong throws NumberFormatException when the size string is null or not a
			// whole number, and that exception escapes getView.
			holder.S.setText(FileUtil.convertFileSize(Long.parseLong(size)));
		}
		return convertView;
	}
	/**
	 * Throws IndexOutOfBoundsException for a position outside the list.
	 */
	public String getFileName(int position){
		return list.get(position).getfileName();
	}
}
