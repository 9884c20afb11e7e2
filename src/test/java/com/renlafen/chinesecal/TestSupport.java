package com.renlafen.chinesecal;

import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** Helpers shared by the tests. */
public final class TestSupport {
	private TestSupport() {
	}

	/** Clicks a view and runs what the click posted to the main thread. */
	public static void click(View view) {
		view.performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Taps a view that opens a date picker, sets the date there and presses OK. */
	public static void pickDate(View opener, int year, int month, int day) {
		click(opener);
		DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
		dialog.updateDate(year, month, day);
		click(dialog.getButton(DatePickerDialog.BUTTON_POSITIVE));
	}

	/** The texts a view draws, in drawing order. */
	public static List<String> drawnTexts(View view) {
		return drawnTexts(view, false);
	}

	/** The texts a view draws, in drawing order; with underlinedOnly, just the underlined ones. */
	public static List<String> drawnTexts(View view, final boolean underlinedOnly) {
		final List<String> texts = new ArrayList<String>();
		Canvas canvas = new Canvas(Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()),
				Bitmap.Config.ARGB_8888)) {
			@Override
			public void drawText(String text, float x, float y, Paint paint) {
				if (!underlinedOnly || paint.isUnderlineText()) {
					texts.add(text);
				}
			}
		};
		view.draw(canvas);
		return texts;
	}

	/** All views of the given type below root, in layout order. */
	public static <T extends View> List<T> findAll(View root, Class<T> type) {
		List<T> found = new ArrayList<T>();
		if (type.isInstance(root)) {
			found.add(type.cast(root));
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				found.addAll(findAll(((ViewGroup) root).getChildAt(i), type));
			}
		}
		return found;
	}
}
