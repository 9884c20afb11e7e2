/*
 * Shows the notes stored as JSON under AppConfig.notesKey, with an empty-state message when there
 * are none. Tapping a row opens EditNote with its position, and the add button opens EditNote with
 * no extras. Both actions finish this screen, and EditNote starts a fresh Notes after saving, so
 * onCreate reloads the list from preferences each time. A long press offers deletion, which
 * removes the note, refreshes the list and saves the remaining list back. Back returns result code
 * 21.
 */
package com.renlafen.chinesecal.activity.note;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.renlafen.chinesecal.R;
import com.renlafen.chinesecal.state.AppConfig;
import com.renlafen.chinesecal.activity.CalendarUtil;
import com.renlafen.chinesecal.adapter.NotelistAdapter;
import com.renlafen.chinesecal.bean.NoteBean;
import com.renlafen.chinesecal.bean.NoteParam;

import java.util.ArrayList;
import java.util.List;

public class Notes extends Activity {

	Button note_add;
	Button note_back;
	TextView note_content;
	ListView notedisplay;
	NotelistAdapter notelistadapter;
	List<NoteParam> itemList = new ArrayList<NoteParam>();
	SharedPreferences settings;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		settings = getSharedPreferences("com_renlafen_chinesecal_glob",
				Context.MODE_PRIVATE);
		init();
		itemList.clear();
		String NoteString;
		// The default "null" means no notes were ever stored, which leaves itemList empty.
		NoteString = settings.getString(AppConfig.notesKey, "null");
		if (!NoteString.equals("null")) {
			NoteBean mNoteBean = new NoteBean();
			mNoteBean = (NoteBean) mNoteBean.initWithJsonStr(NoteString);
			itemList = mNoteBean.getClockItem();
		}
		// Only one of the empty message and the list is visible at a time.
		if (itemList.size() == 0) {
			note_content.setVisibility(View.VISIBLE);
			notedisplay.setVisibility(View.GONE);
		} else {
			notedisplay.setVisibility(View.VISIBLE);
			note_content.setVisibility(View.GONE);
		}

		notelistadapter = new NotelistAdapter(this, itemList);
		notedisplay.setAdapter(notelistadapter);
		notedisplay.setOnItemClickListener(new ListView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent mIntent = new Intent(Notes.this, EditNote.class);

				// The row position doubles as the index EditNote uses in the list it loads from
				// preferences, which relies on both lists being read from the same JSON in the
				// same order.
				mIntent.putExtra("position", position);

				Notes.this.startActivity(mIntent);
				Notes.this.finish();
				Notes.this.overridePendingTransition(R.anim.push_left_in,
						R.anim.push_left_out);
			}
		});

		notedisplay
				.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
					@Override
					public boolean onItemLongClick(AdapterView<?> parent,
							View view, final int Position, long id) {

						final AlertDialog delsubject = new AlertDialog.Builder(
								Notes.this)
								.setTitle(R.string.del_note)
								.setOnKeyListener(
										new DialogInterface.OnKeyListener() {
											public boolean onKey(
													DialogInterface dialog,
													int keyCode, KeyEvent event) {

												// Any key refreshes the list; returning false lets
												// the dialog still handle the key, so back still
												// closes it.
												notelistadapter
														.notifyDataSetChanged();
												return false;
											}

										})
								.setPositiveButton(R.string.delete,
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog,
													int whichButton) {
												// Position is the long-pressed row; removing it
												// shifts every later note down by one.
												itemList.remove(Position);
												notelistadapter
														.notifyDataSetChanged();
												// Once the last note is gone, the empty message
												// replaces the list.
												if (itemList.size() <= 0) {
													note_content
															.setVisibility(View.VISIBLE);
													notedisplay
															.setVisibility(View.GONE);
												}
												// The full remaining list is serialized and
												// overwrites the stored JSON.
												NoteBean mNoteBean = new NoteBean();
												mNoteBean
														.setClockItem(itemList);
												CalendarUtil
														.saveStringPreference(
																Notes.this,
																AppConfig.notesKey,
																mNoteBean
																		.toJsonStr());
											}

										})

								.setNegativeButton(R.string.cancel,
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog,
													int whichButton) {

												// Cancelling changes nothing but redraws the list.
												notelistadapter
														.notifyDataSetChanged();
											}
										}).create();
						delsubject.show();
						// Consumes the long press, so it does not also open the editor.
						return true;
					}
				});
	}

	void init() {
		this.setContentView(R.layout.note_main);
		note_content = (TextView) this.findViewById(R.id.note_content);
		note_content.setText(getString(R.string.no_note));
		notedisplay = (ListView) this.findViewById(R.id.notedisplay);
		note_add = (Button) this.findViewById(R.id.note_add);
		note_add.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// No extras are attached, so EditNote treats this as a new note that is appended
				// on save.
				Intent intent = new Intent(Notes.this, EditNote.class);
				startActivity(intent);
				Notes.this.finish();
				Notes.this.overridePendingTransition(R.anim.push_left_in,
						R.anim.push_left_out);
			}
		});
		note_back = (Button) this.findViewById(R.id.note_back);
		note_back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				goBack();
			}
		});
	}

	void goBack() {
		// Result code 21 goes back to the launching activity.
		setResult(21, new Intent());
		finish();
		Notes.this.overridePendingTransition(R.anim.push_right_out,
				R.anim.push_right_in);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_BACK) {
			goBack();
		}
		// The back key is consumed here, since goBack already finishes; other keys reach the
		// superclass.
		return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
	}
}
