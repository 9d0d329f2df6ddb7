/*
 * Carries a room name, a room position and an alarm position; the first two are fixed at
 * construction, while the alarm position can be replaced through its setter.
 */
package com.gg.bean;

public class MenciInfo {
	private String roomName;
	private String roomPosition;
	private String alarmPosition;

	public MenciInfo(String roomName, String roomPosition, String alarmPosition) {
		this.roomName = roomName;
		this.roomPosition = roomPosition;
		this.alarmPosition = alarmPosition;
	}

	public String getRoomName() {
		return roomName;
	}

	public String getRoomPosition() {
		return roomPosition;
	}

	public String getAlarmPosition() {
		return alarmPosition;
	}

	public void setAlarmPosition(String alarmPosition) {
		this.alarmPosition = alarmPosition;
	}
}
