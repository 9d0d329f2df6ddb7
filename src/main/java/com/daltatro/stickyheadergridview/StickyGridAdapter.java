package com.daltatro.stickyheadergridview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.daltatro.cam.FileActivity;
import com.daltatro.ui.stickygridheaders.GridItem;
import com.daltatro.ui.stickygridheaders.StickyGridHeadersSimpleAdapter;
import com.daltatro.ui.stickygridheaders.ViewHolder;
import com.daltatro.vis.R;

import java.util.List;

public class StickyGridAdapter extends BaseAdapter implements StickyGridHeadersSimpleAdapter {
	private static final int THUMB_WIDTH = 200;
	private Context mContext;
	private FileActivity mActivity;
	private List<GridItem> list;

	public StickyGridAdapter(Context context, FileActivity activity, List<GridItem> list, GridView grid) {
		this.mContext = context;
		this.mActivity = activity;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = convertView == null ? new ViewHolder(mContext) : (ViewHolder) convertView;
		GridItem item = list.get(position);
		holder.mTextView.setText(item.getTime());
		boolean video = item.getName().endsWith(".avi");
		holder.mVideoFlag.setImageResource(R.drawable.file_video_flag);
		holder.mVideoFlag.setVisibility(video ? View.VISIBLE : View.GONE);
		Bitmap bm = video ? null : decodeThumb(item.getPath());
		if (bm != null) {
			holder.mImgView.setImageBitmap(bm);
		} else {
			holder.mImgView.setImageResource(R.drawable.file_default);
		}
		Boolean checked = mActivity.mSelectMap.get(position);
		holder.setChecked(checked != null && checked);
		return holder;
	}

	private static Bitmap decodeThumb(String path) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, opts);
		opts.inSampleSize = Math.max(1, opts.outWidth / THUMB_WIDTH);
		opts.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(path, opts);
	}

	@Override
	public long getHeaderId(int position) {
		return list.get(position).getSection();
	}

	@Override
	public View getHeaderView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.grid_header, parent, false);
		}
		((TextView) convertView.findViewById(R.id.header)).setText(list.get(position).getTime().split(" ")[0]);
		return convertView;
	}
}
