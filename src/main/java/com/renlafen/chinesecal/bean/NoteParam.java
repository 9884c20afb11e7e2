/*
 * Public-field note holder with content, time and title strings and a long time, all defaulted.
 */
package com.renlafen.chinesecal.bean;

public class NoteParam {
	public String notecontent = "";
	public String notetime = "";
	public String notetitle="";
	public long time=0;

}
