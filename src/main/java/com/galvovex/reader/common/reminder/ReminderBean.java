package com.galvovex.reader.common.reminder;

import java.io.Serializable;

/**
 * Sent as the "intent_alarm" extra to AlarmReceiver. fileID is used as notification ID, so it
 * should be unique per reminder.
 */
public class ReminderBean implements Serializable{
	private int fileID;
	
	private int linkID;
	
	private String title;

	/**
	 * Epoch milliseconds; shown as the notification time.
	 */
	private long alarm;

	/**
	 * Set reminder id
	 * 
	 * @param fileid
	 */
	public void setFileId(int fileid) {
		this.fileID = fileid;
	}

	public void setLinkID(int linkproid){
		this.linkID = linkproid;
	}
	
	/**
	 * Set reminder title
	 * 
	 * @param title
	 */
	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * Set reminder alarm time
	 * 
	 * @param alarm
	 */
	public void setAlarm(long alarm) {
		this.alarm = alarm;
	}

	public int getFileID() {
		return fileID;
	}
	
	public int getLinkID() {
		return linkID;
	}

	public String getTitle() {
		return title;
	}

	public long getAlarm() {
		return alarm;
	}
}
