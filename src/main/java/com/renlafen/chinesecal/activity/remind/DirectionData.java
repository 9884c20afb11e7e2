/*
 * Provides a static helper that resizes a ListView to the full height of its rows, plus sixty
 * instance arrays of compass direction names. The helper needs no instance: it asks the list's
 * adapter to build and measure every row, then writes the total into the list's layout params. The
 * arrays are public and non-static, so they are read through an instance. Each holds eight names
 * drawn from the eight compass points, and many arrays share the same first six entries.
 */
package com.renlafen.chinesecal.activity.remind;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

public class DirectionData {

	// 根据所有列表项的高度和分隔线高度设置ListView的高度
	public static void setListViewHeight(ListView listView) {
		// The adapter supplies both the row count and the row views, so the height reflects its
		// contents at the moment of the call and has to be recomputed after the data changes.
		ListAdapter adapter = listView.getAdapter();
		int i;
		// Without an adapter there is nothing to measure, and the current layout params are left
		// untouched.
		if (adapter == null) {
			return;
		}
		// i accumulates the summed row heights in pixels.
		i = 0;
		for (int k = 0; k < adapter.getCount(); k++) {
			// Passing null as the convert view asks the adapter for a new view for each position.
			// None of these views is kept after it is measured.
			View view = adapter.getView(k, null, listView);
			// Measure specs of 0 and 0 mean unspecified mode with no size limit, so each row
			// reports the height it wants rather than one bounded by the list.
			view.measure(0, 0);
			// Rows of 40, 60 and 40 pixels bring i to 140.
			i += view.getMeasuredHeight();
		}

		ViewGroup.LayoutParams layoutparams = listView.getLayoutParams();
		// Dividers sit only between rows, so there are count minus one of them. Continuing the
		// example with a 2-pixel divider, 140 + 2 × 2 gives a height of 144 pixels.
		layoutparams.height = i
				+ (listView.getDividerHeight() * (adapter.getCount() - 1));
		// Setting the params back requests a new layout, so the changed height takes effect.
		listView.setLayoutParams(layoutparams);
	}

	/**
	 * Each table has exactly eight entries, at indexes 0 to 7, so reading index 8 or above throws
	 * ArrayIndexOutOfBoundsException. The slots carry no labels here, and some tables are
	 * identical, for example the first and the fifty-first.
	 */
	public String directionTable1[] = { "东北", "西南", "东北", "东南", "东北", "东南",
			"东北", "西南" };
	public String directionTable2[] = { "西北", "西南", "正北", "东南", "东北", "东北",
			"东北", "西南" };
	public String directionTable3[] = { "西南", "正西", "西北", "正东", "正西", "正北",
			"东北", "西南" };
	public String directionTable4[] = { "正南", "西北", "正西", "正东", "正西", "西北",
			"正西", "正东" };
	public String directionTable5[] = { "东南", "东北", "西南", "正北", "正北", "西南",
			"正西", "正东" };
	public String directionTable6[] = { "东北", "正北", "西南", "正南", "正北", "东南",
			"正南", "正东" };
	public String directionTable7[] = { "西北", "东北", "西南", "西南", "正东", "东北",
			"东南", "西北" };
	public String directionTable8[] = { "西南", "东北", "正南", "西南", "正东", "正北",
			"东南", "西北" };
	public String directionTable9[] = { "正南", "正东", "东南", "西北", "正南", "西北",
			"东南", "西北" };
	public String directionTable10[] = { "东南", "东南", "正东", "正西", "正南", "西南",
			"正南", "正北" };
	public String directionTable11[] = { "东北", "西南", "东北", "东南", "东北", "东南",
			"正南", "正北" };
	public String directionTable12[] = { "西北", "西南", "正北", "东南", "东北", "东北",
			"正南", "正北" };
	public String directionTable13[] = { "西南", "正西", "西北", "正东", "正西", "正北",
			"正北", "正南" };
	public String directionTable14[] = { "正南", "西北", "正西", "正东", "正西", "正北",
			"正北", "正南" };
	public String directionTable15[] = { "东南", "东北", "西南", "正北", "正北", "西南",
			"西北", "正南" };
	public String directionTable16[] = { "东北", "正北", "西南", "正南", "正北", "东南",
			"西北", "东南" };
	public String directionTable17[] = { "西北", "东北", "西南", "西南", "正东", "东北",
			"西北", "东南" };
	public String directionTable18[] = { "西南", "东北", "正南", "西南", "正东", "正北",
			"西北", "东南" };
	public String directionTable19[] = { "正南", "正东", "东南", "西北", "正南", "西北",
			"正东", "正西" };
	public String directionTable20[] = { "东南", "东南", "正东", "正西", "正南", "西南",
			"正东", "正西" };
	public String directionTable21[] = { "东北", "西南", "东北", "东南", "东北", "东南",
			"正东", "正西" };
	public String directionTable22[] = { "西北", "西南", "正北", "东南", "东北", "东北",
			"西南", "东北" };
	public String directionTable23[] = { "西南", "正西", "西北", "正东", "正西", "正北",
			"西南", "东北" };
	public String directionTable24[] = { "正南", "西北", "正西", "正东", "正西", "正北",
			"西南", "正东" };
	public String directionTable25[] = { "东南", "东北", "西南", "正北", "正北", "西南",
			"东北", "西南" };
	public String directionTable26[] = { "东北", "正北", "西南", "正南", "正北", "东南",
			"东北", "西南" };
	public String directionTable27[] = { "西北", "东北", "西南", "正东", "东北", "东北",
			"东北", "西南" };
	public String directionTable28[] = { "西南", "东北", "正南", "正东", "正北", "正北",
			"正西", "正东" };
	public String directionTable29[] = { "正南", "正东", "东南", "正南", "西北", "西北",
			"正西", "正东" };
	public String directionTable30[] = { "东南", "东南", "正东", "正西", "正南", "西南",
			"正西", "正东" };
	public String directionTable31[] = { "东北", "西南", "东北", "东南", "东北", "东南",
			"东南", "西北" };
	public String directionTable32[] = { "西北", "西南", "正北", "东南", "东北", "东北",
			"东南", "西北" };
	public String directionTable33[] = { "西南", "正西", "西北", "正东", "正西", "正北",
			"东南", "西北" };
	public String directionTable34[] = { "正南", "西北", "正西", "正东", "正西", "正北",
			"正东", "正北" };
	public String directionTable35[] = { "东南", "东北", "西南", "正北", "正北", "西南",
			"正南", "正北" };
	public String directionTable36[] = { "东北", "正北", "西南", "正南", "正北", "东南",
			"正南", "正北" };
	public String directionTable37[] = { "西北", "东北", "西南", "西南", "正东", "东北",
			"正北", "正南" };
	public String directionTable38[] = { "西南", "东北", "正南", "西南", "正东", "正北",
			"正北", "正南" };
	public String directionTable39[] = { "正南", "正东", "东南", "西北", "正南", "西北",
			"正北", "正南" };
	public String directionTable40[] = { "东南", "东南", "正东", "正西", "正南", "西南",
			"西北", "东南" };
	public String directionTable41[] = { "东北", "西南", "东北", "东南", "东北", "东南",
			"西北", "东南" };
	public String directionTable42[] = { "西北", "西南", "正北", "东南", "东北", "东北",
			"西北", "东南" };
	public String directionTable43[] = { "西南", "正西", "西北", "正东", "正西", "正北",
			"正东", "正西" };
	public String directionTable44[] = { "正南", "西北", "正西", "正东", "正西", "正北",
			"正东", "正西" };
	public String directionTable45[] = { "东南", "东北", "西南", "正北", "正北", "正南",
			"正东", "正西" };
	public String directionTable46[] = { "东北", "正北", "西南", "正南", "正北", "东南",
			"西南", "东北" };
	public String directionTable47[] = { "西北", "东北", "西南", "西南", "正东", "东北",
			"西南", "东北" };
	public String directionTable48[] = { "西南", "东北", "东南", "西北", "正东", "正北",
			"西南", "东北" };
	public String directionTable49[] = { "正南", "正东", "正南", "西南", "正南", "西北",
			"东北", "西南" };
	public String directionTable50[] = { "东南", "东南", "正东", "正西", "正南", "西南",
			"东北", "西南" };
	public String directionTable51[] = { "东北", "西南", "东北", "东南", "东北", "东南",
			"东北", "西南" };
	public String directionTable52[] = { "西南", "正西", "西北", "正东", "正西", "正北",
			"正西", "正东" };
	public String directionTable53[] = { "正南", "西北", "正西", "正东", "正西", "西北",
			"正西", "正东" };
	public String directionTable54[] = { "东南", "东南", "正东", "正西", "正南", "西南",
			"西北", "东南" };
	public String directionTable55[] = { "东南", "东北", "西南", "正北", "正北", "西南",
			"东南", "西北" };
	public String directionTable56[] = { "东北", "正北", "西南", "正南", "正北", "东南",
			"东南", "西北" };
	public String directionTable57[] = { "西北", "东北", "西南", "西南", "正东", "东北",
			"东南", "西北" };
	public String directionTable58[] = { "西南", "东北", "正南", "西南", "正东", "正北",
			"正南", "正北" };
	public String directionTable59[] = { "正南", "正东", "东南", "西北", "正南", "西北",
			"正南", "正北" };
	public String directionTable60[] = { "东南", "东南", "正东", "正西", "正南", "西南",
			"正南", "正北" };

}
