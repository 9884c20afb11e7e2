/*
 * Creates or edits one note and saves the whole note list as JSON under AppConfig.notesKey.
 * onCreate loads the list, then picks a mode from the launch extras: a note found by its time
 * (directeidt), a note at a list position, or a new note otherwise. Saving stamps the note,
 * replaces or appends it, and stores the full list. Leaving returns result code 26 when directadd
 * is set, or else starts Notes again and finishes.
 */
package com.renlafen.chinesecal.activity.note;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.renlafen.chinesecal.R;
import com.renlafen.chinesecal.state.AppConfig;
import com.renlafen.chinesecal.activity.CalendarUtil;
import com.renlafen.chinesecal.bean.NoteBean;
import com.renlafen.chinesecal.bean.NoteParam;
import com.renlafen.chinesecal.widget.DateTimeButton;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class EditNote extends Activity {
	DateTimeButton dateTimeButton;
	EditText edit_note;
	Button edit_back;
	Button edit_save;
	EditText edittitletext;
	int imascreenWidth;
	String noteString;
	
	private final SimpleDateFormat TIMES24_Format = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm");
	SharedPreferences settings;
	String[] weekStrings;
	/**
	 * In-memory copy of every stored note; goBack writes the whole list back, so entries not
	 * touched here are saved unchanged.
	 */
	private List<NoteParam> itemList = new ArrayList<NoteParam>();
	boolean edit = false;
	/**
	 * When true, leaving returns result 26 to the caller; when false, it reopens Notes.
	 */
	boolean directadd = false;
	int position;
	NoteParam noteParam;

	void init() {

		this.setContentView(R.layout.editnote);
		edit_note = (EditText) this.findViewById(R.id.edit_note);
		edit_back = (Button) this.findViewById(R.id.edit_back);
		edit_save = (Button) this.findViewById(R.id.edit_save);
		edittitletext = (EditText) findViewById(R.id.edittitletext);

		Calendar mCalendar = Calendar.getInstance();
		mCalendar.setTimeInMillis(System.currentTimeMillis());
		int month = mCalendar.get(Calendar.MONTH) + 1;
		int year = mCalendar.get(Calendar.YEAR);
		int day = mCalendar.get(Calendar.DAY_OF_MONTH);
		// DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so subtracting 1 indexes weekStrings,
		// which starts at Sunday; a Wednesday gives 4 - 1 = 3, the reWed string.
		int dayofweek = mCalendar.get(Calendar.DAY_OF_WEEK) - 1;
		edittitletext.setText(new StringBuilder().append(year).append("年")
				.append(month).append("月").append(day).append("日 ")
				.append(weekStrings[dayofweek]));

		// The title width is two fifths of the screen: on a 1080px display, 1080 / 5 = 216, and
		// one left shift gives 432px.
		RelativeLayout.LayoutParams mRelParam = new RelativeLayout.LayoutParams(
				(imascreenWidth / 5) << 1, CalendarUtil.dipToPx(this, 32));
		mRelParam.addRule(RelativeLayout.RIGHT_OF, R.id.edit_back);
		mRelParam.addRule(RelativeLayout.CENTER_VERTICAL);
		mRelParam.leftMargin = CalendarUtil.dipToPx(this, 10);
		edittitletext.setLayoutParams(mRelParam);
		dateTimeButton = (DateTimeButton) findViewById(R.id.dateset);
	}

	void goBack() {
		Calendar mCalendar = Calendar.getInstance();
		mCalendar.setTimeInMillis(System.currentTimeMillis());
		long time = mCalendar.getTimeInMillis();
		// notetime records when the note was saved, while time below comes from the date button
		// and is the value onCreate uses to find the note again.
		noteParam.notetime = TIMES24_Format.format(time);
		noteParam.notecontent = edit_note.getText().toString();
		noteParam.time = dateTimeButton.calendar.getTimeInMillis();
		noteParam.notetitle = edittitletext.getText().toString(); 

		// Replacing at position needs edit mode; a new note goes to the end of the list.
		if (edit)
			itemList.set(position, noteParam);
		else
			itemList.add(noteParam);
		NoteBean mNoteBean = new NoteBean();
		mNoteBean.setClockItem(itemList);
		CalendarUtil.saveStringPreference(EditNote.this, AppConfig.notesKey,
				mNoteBean.toJsonStr());
		if (directadd) {
			Intent mIntent = new Intent();
			EditNote.this.setResult(26, mIntent);
			EditNote.this.finish();
		} else {
			Intent mIntent = new Intent(EditNote.this, Notes.class);
			EditNote.this.startActivity(mIntent);
			EditNote.this.finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		settings = getSharedPreferences("com_renlafen_chinesecal_glob",
				Context.MODE_PRIVATE);
		weekStrings = new String[] { getString(R.string.reSun),
				getString(R.string.reMon), getString(R.string.reTue),
				getString(R.string.reWed), getString(R.string.reThu),
				getString(R.string.reFri), getString(R.string.reSat) };
		imascreenWidth = this.getWindow().getWindowManager()
				.getDefaultDisplay().getWidth();
		// init reads weekStrings and imascreenWidth, so both must be set before this call.
		this.init();
		edit_back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (directadd) {
					Intent mIntent = new Intent();
					EditNote.this.setResult(26, mIntent);
					EditNote.this.finish();
				} else {
					Intent mIntent = new Intent(EditNote.this, Notes.class);
					EditNote.this.startActivity(mIntent);
					EditNote.this.finish();
				}
			}
		});
		edit_save.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				goBack();
			}
		});

		String NoteString;
		// The literal "null" is the default when nothing is stored; itemList then stays empty.
		NoteString = settings.getString(AppConfig.notesKey, "null");
		if (!NoteString.equals("null")) {
			NoteBean mNoteBean = new NoteBean();

			mNoteBean = (NoteBean) mNoteBean.initWithJsonStr(NoteString);
			itemList = mNoteBean.getClockItem();
		}
		noteParam = new NoteParam();
		Bundle extras = getIntent().getExtras();
		// With no extras, as when the add button in Notes launches this screen, the note is new
		// and leaving reopens Notes.
		if (extras != null) {
			long directtime = extras.getLong("directtime");
			boolean directeidt = extras.getBoolean("directeidt");
			// Looks up the first note whose time equals directtime; if none matches, noteParam
			// stays new and edit stays false, so saving appends it.
			if (directeidt) {
				for (int i = 0; i < itemList.size(); i++) {
					if (directtime == itemList.get(i).time) {
						noteParam = itemList.get(i);
						position = i;
						edit = true;
						edittitletext.setText(noteParam.notetitle);
						edit_note.setText(noteParam.notecontent);
						Calendar c = Calendar.getInstance();
						c.setTimeInMillis(noteParam.time);
						Log.e("", "==" + c.get(Calendar.HOUR_OF_DAY) + ":;;"
								+ c.get(Calendar.MINUTE));
						dateTimeButton.setDate(TIMES24_Format
								.format(noteParam.time));
						break;
					}
				}
				// This mode always returns to the caller, and the early return skips reading the
				// directadd extra.
				directadd = true;
				return;
			}
			directadd = extras.getBoolean("directadd");
			// Without directadd, the launch came from the Notes list, whose position indexes this
			// same stored list.
			if (!directadd) {
				edit = true;
				position = extras.getInt("position");
				noteParam = itemList.get(position);
				edittitletext.setText(noteParam.notetitle);
				edit_note.setText(noteParam.notecontent);
				dateTimeButton.setDate(TIMES24_Format.format(noteParam.time));
			}

		}

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onPause() {
		EditNote.this.overridePendingTransition(R.anim.push_right_out,
				R.anim.push_right_in);
		super.onPause();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (directadd) {
				Intent mIntent = new Intent();
				EditNote.this.setResult(26, mIntent);
				EditNote.this.finish();
			} else {
				Intent mIntent = new Intent(EditNote.this, Notes.class);
				EditNote.this.startActivity(mIntent);
				EditNote.this.finish();
			}
		}
		// Returning true for the back key consumes it, so the default finish does not also run;
		// other keys go to the superclass.
		return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
	}
}
