package com.daltatro.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * One fixed database file; the DAOs create their own tables when constructed.
 */
public class DatabaseHelper extends SQLiteOpenHelper {
	private static final String DB_NAME = "vis.db";
	private static final int DB_VERSION = 1;

	public DatabaseHelper(Context context, SQLiteDatabase.CursorFactory factory) {
		super(context, DB_NAME, factory, DB_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
