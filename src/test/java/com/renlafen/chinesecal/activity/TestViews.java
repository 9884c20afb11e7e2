package com.renlafen.chinesecal.activity;

import android.view.View;
import android.widget.TextView;

import com.renlafen.chinesecal.TestSupport;
import com.renlafen.chinesecal.service.MediaService;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** Reads what rows and services show. */
final class TestViews {
	private TestViews() {
	}

	/** The texts of the TextViews in a row, in layout order. */
	static List<String> texts(View row) {
		List<String> texts = new ArrayList<String>();
		for (TextView text : TestSupport.findAll(row, TextView.class)) {
			texts.add(text.getText().toString());
		}
		return texts;
	}

	/** A field of a screen that the test cannot reach; with no owner, MediaService's static one. */
	static Object field(Object owner, String name) {
		try {
			Field field = (owner == null ? MediaService.class : owner.getClass()).getDeclaredField(name);
			field.setAccessible(true);
			return field.get(owner);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}
}
