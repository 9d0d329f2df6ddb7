package com.daltatro.ui.stickygridheaders;

public class GridItem {
	private String name;
	private String path;
	private long lastModified;
	private String time;
	private int section;
	private boolean checked;

	public GridItem(String name, String path, long lastModified) {
		this.name = name;
		this.path = path;
		this.lastModified = lastModified;
	}

	public String getName() {
		return name;
	}

	public String getPath() {
		return path;
	}

	public long getLastModified() {
		return lastModified;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public int getSection() {
		return section;
	}

	public void setSection(int section) {
		this.section = section;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}
}
