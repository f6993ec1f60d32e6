/*
 * Opens the app's SQLite file at version 1, creates the scores table the first time the file is
 * opened, and writes one stage's score per setScore call.
 */
package com.evbera.hiddenobjects1.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

// The scores of the cleared stages: one row per stage, keyed by its zero-based index.
public class DBHelper extends SQLiteOpenHelper {

	static final String TABLE = "scores";

	public DBHelper(Context context) {
		super(context, "hiddenobjects1.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE " + TABLE
				+ " (stage INTEGER PRIMARY KEY, updateDate TEXT, duration INTEGER, errors INTEGER)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	public static void setScore(Context context, int index, String date, int duration, int errors) {
		DBHelper helper = new DBHelper(context);
		ContentValues values = new ContentValues();
		values.put("stage", index);
		values.put("updateDate", date);
		values.put("duration", duration);
		values.put("errors", errors);
		// CONFLICT_REPLACE means saving index 0 twice leaves one row holding the second values,
		// because stage is the primary key.
		helper.getWritableDatabase().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
		// The helper is built and closed within each call, so no connection stays open between
		// saves.
		helper.close();
	}
}
