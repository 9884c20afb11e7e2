/*
 * Reads and writes reminder rows in recordertable. Each public method opens the database, does its
 * work and closes it in finally through closeResources, so no handle stays open between calls.
 * Errors are caught, not thrown: callers get 0, -1 from a rejected insert, an empty or partial
 * list, or a bean with default fields. queryById finds rows by _id; updateRecord and deleteRecord
 * find them by the timestring text.
 */
package com.renlafen.chinesecal.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.renlafen.chinesecal.bean.RemindBean;

import java.util.ArrayList;
import java.util.List;

public final class RecordDao extends DatabaseHelper {

	public RecordDao(Context context) {
		super(context);
	}

	/**
	 * Closes only what is non-null and still open, so finally blocks can call it whether or not
	 * opening succeeded; the helper reopens the database on the next get call.
	 */
	private static void closeResources(SQLiteDatabase db, Cursor cursor) {
		if (cursor != null && !cursor.isClosed()) {
			cursor.close();
		}
		if (db != null && db.isOpen()) {
			db.close();
		}
	}

	/**
	 * Overwrites every column but _id in each row whose timestring equals whereito. Returns the
	 * number of rows changed, which is 0 when none match or when an error is caught and logged; if
	 * two rows share a time, both are updated.
	 */
	public final int updateRecord(RemindBean remindBean, String whereito) {
		int line = 0;
		SQLiteDatabase db = null;
		try {
			db = getWritableDatabase();
			ContentValues values = new ContentValues();
			values.put("recorder", remindBean.getrecorderString());
			// Written as the decimal string of the milliseconds, so afterwards the row is found by
			// the bean's new time rather than by whereito.
			values.put("timestring",
					remindBean.getrecorderTime() + "");
			values.put("recount", remindBean.getrecorderReCount());
			values.put("musicstring", remindBean
					.getrecorderMusicString());
			values.put("musicpath", remindBean.getrecorderMusicPath());
			line = db.update("recordertable", values, "timestring=?",
					new String[] { whereito });
		} catch (Exception e) {
			Log.e("", "ee...." + e);
		} finally {
			closeResources(db, null);
		}
		return line;
	}

	/**
	 * Adds one row and returns its new _id, -1 if SQLite rejects it, or 0 if an exception is
	 * caught first.
	 */
	public final long insertRecord(RemindBean remindBean) {
		long inserid = 0;
		SQLiteDatabase db = null;
		try {
			db = getWritableDatabase();
			// Creates the table if it is missing, before the insert needs it.
			onCreate(db);
			ContentValues values = new ContentValues();
			values.put("recorder", remindBean.getrecorderString());
			// Put as a long, but the column's TEXT affinity stores it as decimal text, the form
			// that the where clauses and the Long.valueOf parse in the queries expect.
			values.put("timestring", remindBean.getrecorderTime());
			values.put("recount", remindBean.getrecorderReCount());
			values.put("musicstring", remindBean.getrecorderMusicString());
			values.put("musicpath", remindBean.getrecorderMusicPath());
			inserid = db.insert("recordertable", null, values);
		} catch (Exception e) {
		} finally {
			closeResources(db, null);
		}
		return inserid;
	}

	/**
	 * Returns every row in ascending _id order as new beans. If a row fails partway, for example a
	 * timestring or recount that does not parse, the rows read so far are kept and the rest are
	 * dropped.
	 */
	public final List<RemindBean> queryAll() {
		SQLiteDatabase db = null;
		Cursor cursor = null;
		List<RemindBean> resultList = new ArrayList<RemindBean>();
		try {
			db = getReadableDatabase();
			onCreate(db);
			cursor = db.query("recordertable", null, null, null, null,
					null, "_id");
			while (cursor.moveToNext()) {
				RemindBean remindBean = new RemindBean();
				remindBean.setId(Integer.valueOf(cursor.getInt(cursor
						.getColumnIndex("_id"))));
				remindBean.setrecorderString(cursor.getString(cursor
						.getColumnIndex("recorder"))
						+ "");
				remindBean.setrecorderTime(Long.valueOf(cursor
						.getString(cursor.getColumnIndex("timestring"))));
				remindBean.setrecorderReCount(Integer.valueOf(cursor
						.getString(cursor.getColumnIndex("recount"))));
				remindBean.setrecorderMusicString(cursor.getString(cursor
						.getColumnIndex("musicstring"))
						+ "");
				remindBean.setrecorderMusicPath(cursor.getString(cursor
						.getColumnIndex("musicpath"))
						+ "");
				resultList.add(remindBean);
			}
		} catch (Exception e) {
			Log.i("get all error", e.getMessage());
		} finally {
			closeResources(db, cursor);
		}
		return resultList;
	}

	/**
	 * Removes every row whose timestring equals whereito; errors and a missing row are both
	 * ignored.
	 */
	public final void deleteRecord(String whereito) {
		SQLiteDatabase db = null;
		try {
			db = getWritableDatabase();
			db.delete("recordertable", "timestring=?",
					new String[] { whereito });
		} catch (Exception e) {
		} finally {
			closeResources(db, null);
		}
	}

	/**
	 * The last row of an _id-ascending query holds the largest _id. On an empty table moveToLast
	 * fails, getInt throws, and 0 is returned.
	 */
	public final int queryLastId() {
		SQLiteDatabase db = null;
		Cursor cursor = null;
		int resultid = 0;
		try {
			db = getReadableDatabase();
			onCreate(db);
			cursor = db.query("recordertable", null, null, null, null,
					null, "_id");
			cursor.moveToLast();
			resultid = Integer.valueOf(cursor.getInt(cursor
					.getColumnIndex("_id")));
		} catch (Exception e) {
			Log.i("get all error", e.getMessage());
		} finally {
			closeResources(db, cursor);
		}
		return resultid;
	}

	/**
	 * Takes the _id as a string for the where argument. With no match the first getInt throws and
	 * is caught, so the result keeps id 0 and recorderTime 0, which AlarmReceiver checks for.
	 */
	public final RemindBean queryById(String string) {
		SQLiteDatabase db = null;
		Cursor cursor = null;
		RemindBean remindBean = new RemindBean();
		try {
			db = getReadableDatabase();
			onCreate(db);
			cursor = db.query("recordertable", null, "_id=?",
					new String[] { string }, null, null, "_id");
			cursor.moveToNext();
			remindBean.setId(Integer.valueOf(cursor.getInt(cursor
					.getColumnIndex("_id"))));
			remindBean.setrecorderString(cursor.getString(cursor
					.getColumnIndex("recorder")) + "");
			remindBean.setrecorderTime(Long.valueOf(cursor
					.getString(cursor.getColumnIndex("timestring"))));
			remindBean.setrecorderReCount(Integer.valueOf(cursor
					.getString(cursor.getColumnIndex("recount"))));
			remindBean.setrecorderMusicString(cursor.getString(cursor
					.getColumnIndex("musicstring"))
					+ "");
			remindBean.setrecorderMusicPath(cursor.getString(cursor
					.getColumnIndex("musicpath"))
					+ "");
		} catch (Exception e) {
			Log.i("get all error", e.getMessage());
		} finally {
			closeResources(db, cursor);
		}
		return remindBean;
	}

	/**
	 * Runs the parent's CREATE TABLE and then the same statement again; IF NOT EXISTS leaves an
	 * existing table and its rows untouched, so the methods above can call this before every
	 * access.
	 */
	@Override
	public final void onCreate(SQLiteDatabase db) {
		super.onCreate(db);
		db.execSQL(createTableSql);
	}
}
