/*
 * Plain public-field holder: an id, a long time, an int array, and a flag that starts true.
 */
package com.renlafen.chinesecal.bean;

public class DailyNotebean {
	public int tid = 0;
	public long tiptime = 0;
	public int[] isReClock;
	public boolean isopen = true;
}
