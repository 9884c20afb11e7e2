/*
 * Holds a text, a retime string, the ints date and wen, a curdate long and a repeat int. The
 * three-argument constructor leaves retime empty and curdate and repeat at zero.
 */
package com.renlafen.chinesecal.bean;

public class Evparam {
	public String txtString = "";
	public String retime = "";
	public int date = 0;
	public int wen = 0;
	public long curdate;
	public int repeat;
	public Evparam(String txtString, int date, int wen) {
		this.txtString = txtString;
		this.date = date;
		this.wen = wen;
	}

	public Evparam(String txtString, String retime, int date, int wen,long curdate,int repeat) {
		this.txtString = txtString;
		this.retime = retime;
		this.date = date;
		this.wen = wen;
		this.curdate = curdate;
		this.repeat = repeat;
	}

	/**
	 * Returns the retime string, not the int date field.
	 */
	public String getDate() {
		return retime;
	}
}
