/*
 * Extends BaseBean with one NoteParam list, read and written through the clock-named accessors; it
 * stays null until set.
 */
package com.renlafen.chinesecal.bean;

import java.util.List;

public class NoteBean extends BaseBean {
	private List<NoteParam> noteitem;

	/**
	 * @return 获得noteitem
	 */
	public List<NoteParam> getClockItem() {
		return noteitem;
	}

	public void setClockItem(List<NoteParam> noteitem) {
		this.noteitem = noteitem;
	}

}
