/*
 * Robolectric tests that drive the note editor (EditNote), the note list (Notes) and the day
 * agenda (RemindListDisplay) through their views, and check both the screens and the notes stored
 * as JSON in shared preferences. write() is the common path: it builds an editor from an intent,
 * types a title and body, sets a date and time in the picker dialog, confirms it and saves.
 * saved() decodes whatever is stored at that moment, so the tests count and index notes as they
 * build up within one test. Each intent an activity starts is passed on to build the next
 * activity.
 */
package com.renlafen.chinesecal.activity.note;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;

import com.renlafen.chinesecal.R;
import com.renlafen.chinesecal.TestSupport;
import com.renlafen.chinesecal.activity.RemindListDisplay;
import com.renlafen.chinesecal.bean.NoteBean;
import com.renlafen.chinesecal.bean.NoteParam;
import com.renlafen.chinesecal.state.AppConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NotesTest {

	/**
	 * Reads the notes entry with "null" as the default, so a missing entry gives an empty list and
	 * a size of 0 means nothing was saved.
	 */
	static List<NoteParam> saved() {
		String json = RuntimeEnvironment.getApplication().getSharedPreferences("com_renlafen_chinesecal_glob", 0)
				.getString(AppConfig.notesKey, "null");
		return json.equals("null") ? new ArrayList<NoteParam>() : ((NoteBean) new NoteBean().initWithJsonStr(json)).getClockItem();
	}

	/** Writes a note in the editor opened by intent, with its time picked on the date button. */
	static EditNote write(Intent intent, String title, String body, int year, int month, int day, int hour, int minute) {
		// setup() runs the activity through create, start and resume, so its views exist before
		// text is typed into them.
		EditNote editor = Robolectric.buildActivity(EditNote.class, intent).setup().get();
		((EditText) editor.findViewById(R.id.edittitletext)).setText(title);
		((EditText) editor.findViewById(R.id.edit_note)).setText(body);
		// The picker dialog exists only after this click, so getLatestDialog() must come after it.
		TestSupport.click(editor.findViewById(R.id.dateset));
		AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
		((DatePicker) picker.findViewById(R.id.datepicker)).updateDate(year, month, day);
		((TimePicker) picker.findViewById(R.id.timepicker)).setCurrentHour(hour);
		((TimePicker) picker.findViewById(R.id.timepicker)).setCurrentMinute(minute);
		// The positive button hands the picked date and time to the editor; it must come before
		// the save click, or the saved time would not be the picked one.
		TestSupport.click(picker.getButton(AlertDialog.BUTTON_POSITIVE));
		// The editor is returned so callers can check the activity it starts or the result code it
		// sets.
		TestSupport.click(editor.findViewById(R.id.edit_save));
		return editor;
	}

	@Test
	public void emptyListThenAddANoteWithItsPickedTime() {
		// No note has been stored yet, so the list shows its no_note text in place of rows.
		Notes notes = Robolectric.buildActivity(Notes.class).setup().get();
		assertEquals(View.VISIBLE, notes.findViewById(R.id.note_content).getVisibility());
		assertEquals(notes.getString(R.string.no_note), ((TextView) notes.findViewById(R.id.note_content)).getText().toString());
		TestSupport.click(notes.findViewById(R.id.note_add));
		Intent add = shadowOf(notes).getNextStartedActivity();
		EditNote editor = Robolectric.buildActivity(EditNote.class, add).setup().get();
		Calendar now = Calendar.getInstance();
		String title = ((EditText) editor.findViewById(R.id.edittitletext)).getText().toString();
		// Calendar.MONTH counts from 0, so a month value of 5 must appear as "6月" in the default
		// title.
		assertTrue(title, title.startsWith(now.get(Calendar.YEAR) + "年" + (now.get(Calendar.MONTH) + 1) + "月"));

		// Reuses the list's add intent with a fresh editor, so the note is saved as a new one.
		editor = write(add, "体检", "带上报告", 2026, Calendar.JUNE, 10, 9, 30);
		List<NoteParam> saved = saved();
		assertEquals(1, saved.size());
		assertEquals("体检", saved.get(0).notetitle);
		assertEquals("带上报告", saved.get(0).notecontent);
		// The stored time is the picked local date and time in milliseconds, 09:30 in the default
		// time zone.
		assertEquals(new GregorianCalendar(2026, Calendar.JUNE, 10, 9, 30).getTimeInMillis(), saved.get(0).time);
		// Saving starts the list again, and that intent is used to build the list checked below.
		Intent back = shadowOf(editor).getNextStartedActivity();
		Notes list = Robolectric.buildActivity(Notes.class, back).setup().get();
		ListView shown = list.findViewById(R.id.notedisplay);
		assertEquals(1, shown.getAdapter().getCount());
		View row = shown.getAdapter().getView(0, null, shown);
		assertEquals("体检", ((TextView) row.findViewById(R.id.notetext)).getText().toString());
		// The row shows the stored notetime text exactly as saved.
		assertEquals(saved.get(0).notetime, ((TextView) row.findViewById(R.id.notetime)).getText().toString());
	}

	@Test
	public void tapEditsInPlaceAndLongPressOnlyAsksBeforeDeleting() {
		// Notes are stored in the order written: "one" at index 0 and "two" at index 1.
		write(new Intent(), "one", "a", 2026, 0, 1, 8, 0);
		write(new Intent(), "two", "b", 2026, 0, 2, 8, 0);
		Notes notes = Robolectric.buildActivity(Notes.class).setup().get();
		ListView list = notes.findViewById(R.id.notedisplay);
		// The list passes the tapped position to the editor as the "position" extra.
		list.performItemClick(null, 1, 0);
		Intent edit = shadowOf(notes).getNextStartedActivity();
		assertEquals(1, edit.getIntExtra("position", -1));
		EditNote editor = Robolectric.buildActivity(EditNote.class, edit).setup().get();
		assertEquals("two", ((EditText) editor.findViewById(R.id.edittitletext)).getText().toString());
		((EditText) editor.findViewById(R.id.edittitletext)).setText("two, changed");
		// Saving a note opened by position replaces it at that index, so the count stays at 2.
		TestSupport.click(editor.findViewById(R.id.edit_save));
		assertEquals(2, saved().size());
		assertEquals("two, changed", saved().get(1).notetitle);

		notes = Robolectric.buildActivity(Notes.class).setup().get();
		list = notes.findViewById(R.id.notedisplay);
		View row = list.getAdapter().getView(0, null, list);
		// The long-click handler consumes the event and only opens a dialog; the note is removed
		// when its positive button is clicked.
		assertTrue(list.getOnItemLongClickListener().onItemLongClick(list, row, 0, 0));
		TestSupport.click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE));
		assertEquals(1, saved().size());
		// Deleting row 0 removes "one", so the edited note moves to index 0.
		assertEquals("two, changed", saved().get(0).notetitle);
	}

	@Test
	public void backLeavesWithoutSaving() {
		EditNote editor = Robolectric.buildActivity(EditNote.class).setup().get();
		((EditText) editor.findViewById(R.id.edittitletext)).setText("unsaved");
		// Back finishes the editor without saving the typed title.
		editor.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(editor.isFinishing());
		assertEquals(0, saved().size());
		Notes notes = Robolectric.buildActivity(Notes.class).setup().get();
		TestSupport.click(notes.findViewById(R.id.note_back));
		// The list's back button sets result code 21.
		assertEquals(21, shadowOf(notes).getResultCode());
	}

	@Test
	public void agendaShowsTheNoteAtItsTimeAndOpensTheEditorDirectly() {
		// Both notes fall on the same day, at 09:15 and 19:00.
		write(new Intent(), "早会", "", 2026, Calendar.JUNE, 10, 9, 15);
		write(new Intent(), "晚饭", "", 2026, Calendar.JUNE, 10, 19, 0);
		// The agenda reads the day to show from these static fields, so they must be set before it
		// is built.
		AppConfig.jumpYear = 2026;
		AppConfig.jumpMonth = Calendar.JUNE;
		AppConfig.jumpDay = 10;
		RemindListDisplay agenda = Robolectric.buildActivity(RemindListDisplay.class).setup().get();
		ListView morning = agenda.findViewById(R.id.morninglist);
		// Only the 09:15 note is counted in the morning list.
		assertEquals(1, morning.getAdapter().getCount());
		// The row's second TextView holds the note's title.
		assertTrue(TestSupport.findAll(morning.getAdapter().getView(0, null, morning), TextView.class).get(1).getText().toString().contains("早会"));
		morning.performItemClick(null, 0, 0);
		Intent open = shadowOf(agenda).getNextStartedActivity();
		EditNote editor = Robolectric.buildActivity(EditNote.class, open).setup().get();
		assertEquals("早会", ((EditText) editor.findViewById(R.id.edittitletext)).getText().toString());
		((EditText) editor.findViewById(R.id.edit_note)).setText("带电脑");
		TestSupport.click(editor.findViewById(R.id.edit_save));
		// An editor opened from the agenda saves in place, sets result code 26, and leaves the
		// later note at index 1.
		assertEquals(26, shadowOf(editor).getResultCode());
		assertEquals(2, saved().size());
		assertEquals("带电脑", saved().get(0).notecontent);
		assertEquals("晚饭", saved().get(1).notetitle);

		// Without draining the queue, the assertNull below could pick up an intent started earlier
		// in this test.
		while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
			// The started activities are kept for the whole application: start from none.
		}
		// With "directadd", the editor saves a new note (3 in all), sets result 26 and starts no
		// activity.
		editor = write(new Intent().putExtra("directadd", true), "新", "", 2026, Calendar.JUNE, 10, 13, 0);
		assertEquals(26, shadowOf(editor).getResultCode());
		assertNull(shadowOf(editor).getNextStartedActivity());
		assertEquals(3, saved().size());
	}

	@Test
	public void notesListRoundTripsThroughJson() {
		List<NoteParam> notes = new ArrayList<NoteParam>();
		for (int i = 0; i < 3; i++) {
			NoteParam note = new NoteParam();
			// The double quote and the newline must be escaped and restored by the JSON code.
			note.notetitle = "标题\"" + i;
			note.notecontent = "第一行\n第二行" + i;
			note.notetime = "2026-06-1" + i + " 08:00";
			// Each time differs by i, so a mix-up between notes would show.
			note.time = 1780000000000L + i;
			notes.add(note);
		}
		NoteBean bean = new NoteBean();
		bean.setClockItem(notes);
		// Encodes with one bean and decodes into a fresh one; the index-by-index checks also prove
		// the order is kept.
		List<NoteParam> back = ((NoteBean) new NoteBean().initWithJsonStr(bean.toJsonStr())).getClockItem();
		assertEquals(3, back.size());
		for (int i = 0; i < 3; i++) {
			assertEquals(notes.get(i).notetitle, back.get(i).notetitle);
			assertEquals(notes.get(i).notecontent, back.get(i).notecontent);
			assertEquals(notes.get(i).notetime, back.get(i).notetime);
			assertEquals(notes.get(i).time, back.get(i).time);
		}
	}
}
