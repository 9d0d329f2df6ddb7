package com.daltatro.bean;

import java.io.Serializable;

public class DevInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	private String devid;
	private String password;
	private String name;
	private String wanPassword;
	private int status;
	private int netType;
	private int hkid;
	private String videotype;
	private String audioType;
	private int alarm;
	private String userName;

	public String getDevid() {
		return devid;
	}

	public void setDevid(String devid) {
		this.devid = devid;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getWanPassword() {
		return wanPassword;
	}

	public void setWanPassword(String wanPassword) {
		this.wanPassword = wanPassword;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public int getNetType() {
		return netType;
	}

	public void setNetType(int netType) {
		this.netType = netType;
	}

	public int getHkid() {
		return hkid;
	}

	public void setHkid(int hkid) {
		this.hkid = hkid;
	}

	public String getVideotype() {
		return videotype;
	}

	public void setVideotype(String videotype) {
		this.videotype = videotype;
	}

	public String getAudioType() {
		return audioType;
	}

	public void setAudioType(String audioType) {
		this.audioType = audioType;
	}

	public int getAlarm() {
		return alarm;
	}

	public void setAlarm(int alarm) {
		this.alarm = alarm;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}
}
