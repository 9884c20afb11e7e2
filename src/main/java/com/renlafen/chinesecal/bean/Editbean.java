/*
 * Holds two int settings, repeat and musicsel, both starting at zero.
 */
package com.renlafen.chinesecal.bean;

public class Editbean {
	public int repeat = 0;
	public int musicsel = 0;
}
