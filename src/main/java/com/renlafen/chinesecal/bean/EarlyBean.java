/*
 * Plain public-field holder pairing a text with a long time and an int type code.
 */
package com.renlafen.chinesecal.bean;

public class EarlyBean {
	public String earlyString = "";
	public long earlytime = 0;
	public int earlytype = 0;
}
