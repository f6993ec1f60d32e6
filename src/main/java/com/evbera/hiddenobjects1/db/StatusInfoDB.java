package com.evbera.hiddenobjects1.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class StatusInfoDB {

	private final DBHelper mDBHelper;
	private SQLiteDatabase mDB;

	public StatusInfoDB(Context context) {
		mDBHelper = new DBHelper(context);
	}

	public void open() {
		mDB = mDBHelper.getReadableDatabase();
	}

	public void close() {
		mDBHelper.close();
	}

	// The stage's row, the cursor already on it; an empty cursor when the stage has none.
	public Cursor getScore(int index) {
		Cursor c = mDB.query(DBHelper.TABLE, null, "stage = ?", new String[] { Integer.toString(index) },
				null, null, null);
		c.moveToFirst();
		return c;
	}
}
