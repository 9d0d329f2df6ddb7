/*
 * Orders devices by status from highest to lowest and places null entries after all non-null ones;
 * for example, status 2 sorts before status 1, and equal statuses compare as 0.
 */
package com.daltatro.util;

import com.daltatro.bean.DevInfo;

import java.util.Comparator;

public final class TerminalGroupComparator implements Comparator<DevInfo> {
	@Override
	public int compare(DevInfo object1, DevInfo object2) {
		int v = 0;
		if (object1 == null && object2 != null) {
			v = 1;
		} else if (object1 != null && object2 == null) {
			v = -1;
		} else if (object1 != null && object2 != null) {

			int group1 = object1.getStatus();
			int group2 = object2.getStatus();
			if (group1 < group2) {
				v = 1;
			} else if (group1 > group2) {
				v = -1;
			} else {
				v = 0;
			}
		}
		return v;
	}
}
