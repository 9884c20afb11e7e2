/*
 * Getter and setter holder that RecordDao fills from a row and writes back, one field per column:
 * id is _id, recorderString is recorder, recorderReCount is recount, and the two music strings are
 * musicstring and musicpath.
 */
package com.renlafen.chinesecal.bean;

/**
 * Holds one recordertable row. recorderTime is in milliseconds (column timestring);
 * recorderReCount selects the repeat rule used by AlarmReceiver.
 */
public class RemindBean {
	/**
	 * Zero until set; insertRecord does not write it, so the table assigns _id.
	 */
	private int id;
	private String recorderString = "";
	/**
	 * AlarmReceiver treats 0, the default, as no reminder found.
	 */
	private long recorderTime;
	/**
	 * AlarmReceiver reads 1 as daily, 2 as weekly, and 3 or 4 as monthly or yearly; any other
	 * value fires once.
	 */
	private int recorderReCount = 0;
	private String recorderMusicString = "";
	private String recorderMusicPath = "";

	public int getId() {
		return id;
	}

	public String getrecorderMusicPath() {
		return recorderMusicPath;
	}

	public String getrecorderMusicString() {
		return recorderMusicString;
	}

	public int getrecorderReCount() {
		return recorderReCount;
	}

	public String getrecorderString() {
		return recorderString;
	}

	public long getrecorderTime() {
		return recorderTime;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setrecorderMusicPath(String recorderMusicPath) {
		this.recorderMusicPath = recorderMusicPath;
	}

	public void setrecorderMusicString(String recorderMusicString) {
		this.recorderMusicString = recorderMusicString;
	}

	public void setrecorderReCount(int recorderReCount) {
		this.recorderReCount = recorderReCount;
	}

	public void setrecorderString(String recorderString) {
		this.recorderString = recorderString;
	}

	public void setrecorderTime(long recorderTime) {
		this.recorderTime = recorderTime;
	}
}
