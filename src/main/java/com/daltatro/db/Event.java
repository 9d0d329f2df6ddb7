/*
 * Keeps event records, each a title, a message and a time string, in the SQLite table EventInfo.
 * The four-argument constructor stores the values and creates the table if it is missing, and
 * insert() then writes those values as one row. GetEventList returns all rows, newest first.
 * delEvent removes a row by its time, and the Del methods drop a whole table. Each database
 * operation opens its own helper and database and closes both in a finally block, so nothing stays
 * open between calls.
 */
package com.daltatro.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.daltatro.bean.EventInfo;

import java.util.ArrayList;
import java.util.List;

public class Event {
	private Context context = null;
	static final String TableName = "EventInfo";
	/**
	 * GetEventList depends on this order: index 0 is read as the title, 1 as the message and 2 as
	 * the time.
	 */
	static final String TableColumn[] = { "Title", "Msg","Time" };

	private String title;
	private String message;
	private String time;

	public Event(Context context) {
		this.context = context;
	}

	/**
	 * Besides keeping the three values that insert() writes, this creates the EventInfo table if
	 * it is absent. The other constructors skip this step and rely on the table already existing.
	 */
	public Event(Context context, String title, String message,String time) {
		this.context = context;
		this.title = title;
		this.message = message;
		this.time = time;
		String strSql = "";
		
		if (this.context != null) {
			SQLiteDatabase db = null;
			DatabaseHelper dbHelper = null;
			try {
				dbHelper = new DatabaseHelper(context, null);
				db = dbHelper.getWritableDatabase();
				// Id autoincrements, which gives GetEventList its newest-first sort key.
				strSql = "CREATE TABLE IF NOT EXISTS EventInfo (Id INTEGER PRIMARY KEY AUTOINCREMENT,Title VARCHAR,Msg VARCHAR,Time VARCHAR)";
				db.execSQL(strSql);
			} catch (SQLException e) {
				// table creation failure is ignored
			} finally {
				if (db!=null)
					db.close();
				if (dbHelper!=null)
					dbHelper.close();
			}
		}
	}

	public Event() {
	}

	/**
	 * 向数据库中插入一条记录
	 */
	public void insert() {
		SQLiteDatabase db = null;
		ContentValues values;
		DatabaseHelper dbHelper = null;

		try {
			// The values come from the fields. With the one-argument or empty constructor all
			// three are null and are stored as NULLs.
			values = new ContentValues();
			values.put("Title", title);
			values.put("Msg", message);
			values.put("Time",time);
			dbHelper = new DatabaseHelper(context, null);
			db = dbHelper.getWritableDatabase();
			db.insert(TableName, null, values);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (db!=null)
				db.close();
			if (dbHelper!=null)
				dbHelper.close();
		}
	}

	@SuppressWarnings("deprecation")
	private List<EventInfo> GetEventList(Context context) {
		List<EventInfo> listObj = null;
		SQLiteDatabase db = null;
		DatabaseHelper dbHelper = null;
		int RowCount;
		Cursor cursor = null;
		// A null context returns null rather than an empty list, so callers must handle both.
		if(context != null)
			listObj = new ArrayList<EventInfo>();
		else
			return listObj;
		try {
			dbHelper = new DatabaseHelper(context, null);
			db = dbHelper.getWritableDatabase();
			// Sorting by Id descending puts the most recently inserted event first. SQLite matches
			// "id" to the Id column regardless of case.
			cursor = db.query(TableName, TableColumn, null, null,
					null, null, "id desc");
			RowCount = cursor.getCount();
			if(RowCount>0) {
				// The cursor starts before the first row, so each moveToNext lands on row n.
				for(int n=0;n<RowCount;n++) {
					cursor.moveToNext();
					EventInfo  eventinfo = new EventInfo();
					eventinfo.setTitle(cursor.getString(0));
					eventinfo.setMessage(cursor.getString(1));
					eventinfo.setTime(cursor.getString(2));
					listObj.add(eventinfo);
				}
			}
			
		} catch (SQLException e) {
			// On a query failure the partly filled list is emptied, so callers get either every
			// row or none.
			listObj.clear();
		} finally {
			if (cursor!=null)
				cursor.close();
			if (db!=null)
				db.close();
			if (dbHelper!=null)
				dbHelper.close();
		}
		return listObj;
	}
	
	public List<EventInfo> GetEventList() {
		return GetEventList(context);
	}
	
	/**
	 * Replaces the stored context, which later calls also use, and then drops the EventInfo table.
	 */
	public boolean Del(Context context) {
		this.context = context;
		return Del(TableName);
	}
	

	/**
	 * 通过报警时间删除数据库表中的一条数据
	 */
	public boolean delEvent(String strTime) {
		boolean recordIsExist = false;
		if ((context == null) || (strTime == null))
			return recordIsExist;
		String _strTime = strTime.trim();
		if (_strTime.length() <= 0)
			return recordIsExist;

		SQLiteDatabase db = null;
		DatabaseHelper dbHelper = null;
		try {
			dbHelper = new DatabaseHelper(context, null);
			db = dbHelper.getWritableDatabase();
			Cursor cursor = db.query("EventInfo", TableColumn, "Time=?", new String[] { _strTime }, null, null, null);
			Integer RowCount = cursor.getCount();
			// A row is deleted only when exactly one row has this trimmed time. With zero or two
			// matches nothing is removed and false is returned; for example, " 12:00 " is matched
			// as "12:00".
			if (RowCount == 1) {
				cursor.moveToFirst();
				int RsOK = db.delete("EventInfo", "Time=?", new String[] { _strTime });
				if (RsOK > 0) {
					recordIsExist = true;
				}
			}
			cursor.close();
		} catch (SQLException e) {
			recordIsExist = false;
		} finally {
			if (db != null)
				db.close();
			if (dbHelper != null)
				dbHelper.close();
		}

		return recordIsExist;
	}
	
	/**
	 * Returns false when the context is null or the SQL fails, for example when the table does not
	 * exist.
	 */
	public boolean Del(String TableName) {
		boolean ret = false;
		if (this.context != null) {
			SQLiteDatabase db = null;
			DatabaseHelper dbHelper = null;
			String strSql = null;

			try {
				dbHelper = new DatabaseHelper(context, null);
				db = dbHelper.getWritableDatabase();
				strSql = "drop table " + TableName;
				db.execSQL(strSql);
				ret = true;
			} catch (SQLException e) {
				ret = false;
			} finally {
				if (db!=null)
					db.close();
				if (dbHelper!=null)
					dbHelper.close();
			}
		}
		return ret;
	}
}
