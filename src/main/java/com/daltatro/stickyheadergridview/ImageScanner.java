package com.daltatro.stickyheadergridview;

import android.content.Context;
import android.os.Handler;

import com.daltatro.ui.stickygridheaders.GridItem;
import com.daltatro.util.FileUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Lists the app's captures (png) and recordings (avi) on a worker thread and reports on the UI
 * thread.
 */
public class ImageScanner {
	private Handler mHandler;

	public ImageScanner(Context context) {
		mHandler = new Handler(context.getMainLooper());
	}

	public void scanImages(final ScanCompleteCallBack callBack) {
		new Thread() {
			public void run() {
				final List<GridItem> list = new ArrayList<GridItem>();
				scan(FileUtil.capturePath, ".png", list);
				scan(FileUtil.recordPath, ".avi", list);
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						callBack.scanComplete(list);
					}
				});
			}
		}.start();
	}

	private static void scan(String dir, String ext, List<GridItem> list) {
		File[] files = new File(dir).listFiles();
		if (files == null)
			return;
		for (File f : files) {
			if (f.isFile() && f.getName().endsWith(ext)) {
				list.add(new GridItem(f.getName(), f.getAbsolutePath(), f.lastModified()));
			}
		}
	}

	public static interface ScanCompleteCallBack {
		void scanComplete(List<GridItem> items);
	}
}
