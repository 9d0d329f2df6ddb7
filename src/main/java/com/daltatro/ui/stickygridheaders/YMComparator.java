package com.daltatro.ui.stickygridheaders;

import java.util.Comparator;

/** Newest first: by display time, then by modification time. */
public class YMComparator implements Comparator<GridItem> {
	@Override
	public int compare(GridItem o1, GridItem o2) {
		int v = o2.getTime().compareTo(o1.getTime());
		if (v == 0) {
			v = Long.valueOf(o2.getLastModified()).compareTo(o1.getLastModified());
		}
		return v;
	}
}
