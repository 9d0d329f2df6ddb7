package com.daltatro.bean;

public class WifiInfo {
	private String SSID;
	private String safeType;
	private String encryType;

	public WifiInfo() {
	}

	public WifiInfo(String ssid) {
		this.SSID = ssid;
	}

	public String getSSID() {
		return SSID;
	}

	public void setSSID(String ssid) {
		this.SSID = ssid;
	}

	public String getSafeType() {
		return safeType;
	}

	public void setSafeType(String safeType) {
		this.safeType = safeType;
	}

	public String getEncryType() {
		return encryType;
	}

	public void setEncryType(String encryType) {
		this.encryType = encryType;
	}
}
