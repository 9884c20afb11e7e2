/*
 * Opens the SQLite file chinsescal.db at version 1 and creates recordertable on first open. The
 * CREATE statement is kept in a protected field so RecordDao can run it again.
 */
package com.renlafen.chinesecal.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper {
	protected String createTableSql;

	public DatabaseHelper(Context context) {
		super(context, "chinsescal.db", null,
				1);
		// IF NOT EXISTS lets this statement run again on a database that already has the table,
		// without error.
		createTableSql = "CREATE TABLE IF NOT EXISTS recordertable (_id INTEGER DEFAULT '1' NOT NULL PRIMARY KEY AUTOINCREMENT,recorder text,timestring text,recount INTEGER,musicstring text,musicpath text)";
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(createTableSql);
	}

	/**
	 * Empty, so raising the version number would leave the schema unchanged.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
