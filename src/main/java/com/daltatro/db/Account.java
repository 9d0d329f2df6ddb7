/*
 * Stores user name and password pairs in a SQLite table keyed by user name, with methods to create
 * the table, insert or update a pair, delete one, look one up and list all. Each method makes its
 * own DatabaseHelper, opens a writable database and closes both in finally, so no connection stays
 * open between calls. The constructor that takes a context creates the table; the empty
 * constructor leaves context null, which makes del, GetPassword and GetUserList return early.
 */
package com.daltatro.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.daltatro.bean.AccountInfo;

import java.util.ArrayList;

public class Account {
	static final String TableName = "Account";
	/**
	 * Index 0 is the primary key used in every WHERE clause, and index 1 is read back with
	 * getString(1), so the order of this array matters.
	 */
	static final String[] TableColumn = {"User", "Password" };
	private String User, Password;

	private Context context = null;

	public Account(Context context) {
		this.context = context;
		// With no context the table is never created, and the later null checks on context stop
		// the query methods.
		if (this.context == null)
			return;
		
		DatabaseHelper dbHelper = null;
		SQLiteDatabase db = null;
		try {
			dbHelper = new DatabaseHelper(this.context, null);
			db = dbHelper.getWritableDatabase();
			String sql = "CREATE TABLE IF NOT EXISTS " + TableName
					+ " ("
					+ TableColumn[0] + " VARCHAR PRIMARY KEY, "
					+ TableColumn[1] + " VARCHAR);";
			db.execSQL(sql);
		} catch (SQLException ex) {
		} finally {
			if (db != null)
				db.close();
			if (dbHelper != null)
				dbHelper.close();
		}
	}
	public Account() { }
	
	/*将密码保存到数据库中*/
	public void insert(AccountInfo acccount) {
		System.out.println("insert");	
		
		DatabaseHelper dbHelper = null;
		SQLiteDatabase db = null;
		
		try {
			ContentValues initialValues = new ContentValues();
			initialValues.put(TableColumn[0], acccount.getUser());
			initialValues.put(TableColumn[1], acccount.getPassword());
			dbHelper = new DatabaseHelper(this.context, null);
			db = dbHelper.getWritableDatabase();
			// insertOrThrow throws when the user already exists as a primary key, and the catch
			// then calls updatePwd, so insert overwrites an existing user's password.
			db.insertOrThrow(TableName, null, initialValues);
		} catch (Exception ex) {
			updatePwd(acccount.getUser(), acccount.getPassword());
			ex.printStackTrace();
		} finally {
			if (db != null)
				db.close();
			if (dbHelper != null)
				dbHelper.close();
		}
	}
	/*更新数据库中的密码*/
	private void updatePwd(String User, String Pwd) {
		DatabaseHelper dbHelper = null;
		SQLiteDatabase db = null;
		try {
			dbHelper = new DatabaseHelper(this.context, null);
			db = dbHelper.getWritableDatabase();
			db.beginTransaction();
			ContentValues args = new ContentValues();
			args.put(TableColumn[1], Pwd);
			int RowCount = db.update(TableName, args, TableColumn[0] + "=?", new String[] { User });
			// The transaction commits only when a row matched; with zero rows endTransaction rolls
			// it back.
			if (RowCount > 0)
			   db.setTransactionSuccessful();
			db.endTransaction();
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			if (db != null)
				db.close();
			if (dbHelper != null)
				dbHelper.close();
		}
	}
	
	/*删除数据库中的密码*/
	public boolean del(String User) {
		if(this.context==null) 
			return false;
		if(User==null)
			return false;
		// Trimming means " bob " deletes the row stored as "bob"; null or blank names return false
		// without opening the database.
		User = User.trim();
		if(User.length()<=0) 
			return false;
		boolean res = false;
		DatabaseHelper dbHelper = null;
		SQLiteDatabase db = null;
		Cursor c = null;
		try {
			dbHelper = new DatabaseHelper(this.context, null);
			db = dbHelper.getWritableDatabase();
			c = db.query(TableName, TableColumn, TableColumn[0] + "=?",
					new String[] { User }, null, null, null);
			Integer RowCount = c.getCount();
			System.out.println("delete RowCount="+RowCount);
			// User is the primary key, so the count is 0 or 1, and a missing user leaves res
			// false.
			if (RowCount == 1) {
				c.moveToFirst();
				int i = db.delete(TableName, TableColumn[0]
						+ "=?", new String[] { User });
				if (i > 0)
					res = true;
			}
			c.close();
		} catch (SQLException ex) {
			ex.printStackTrace();
			res = false;
		} finally {
			if (db != null)
				db.close();
			if (dbHelper != null)
				dbHelper.close();
		}
		return res;
	}
	
	/*根据用户名获得数据库中的密码*/
	public String GetPassword(String user) {
		if(this.context==null) 
			return "";
		if(user==null)
			return "";
		// The name is trimmed the same way as in del, and null, blank or missing users all give
		// "".
		user = user.trim();
		if(user.length()<=0) 
			return "";
		
		String pwd = "";
		DatabaseHelper dbHelper = null;
		SQLiteDatabase db = null;
		Cursor c = null;
		try {
			dbHelper = new DatabaseHelper(this.context, null);
			db = dbHelper.getWritableDatabase();
			c = db.query(TableName, TableColumn, TableColumn[0] + "=?",
					new String[] { user }, null, null, null);
			Integer RowCount = c.getCount();
			if (RowCount == 1) {
				c.moveToFirst();
				// Column 1 is Password because the query projects TableColumn in order.
				pwd = c.getString(1);
			}
			c.close();
		} catch (SQLException ex) {
			pwd = "";
		} finally {
			if (db != null)
				db.close();
			if (dbHelper != null)
				dbHelper.close();
		}
		return pwd;
	}
	
	/*获得数据库中的用户列表*/
	public ArrayList<AccountInfo> GetUserList() {
	    ArrayList<AccountInfo> List = null;
	    if(this.context==null) 
		 return List;
	    List = new ArrayList<AccountInfo>();
	    DatabaseHelper dbHelper = null;
		SQLiteDatabase db = null;
		Cursor c = null;
		try {
			dbHelper = new DatabaseHelper(this.context, null);
			db = dbHelper.getWritableDatabase();
			c = db.query(TableName, TableColumn, null, null, null, null, null);
			int RowCount = c.getCount();
			System.out.println("RowCount="+RowCount);
			if (RowCount > 0) {
				// The cursor starts before the first row, so moveToNext visits every row.
				while (c.moveToNext()) {
					AccountInfo accountInfo = new AccountInfo();
					accountInfo.setUser(c.getString(0));
					accountInfo.setPassword(c.getString(1));
					List.add(accountInfo);
				}
			}
			c.close();
		} catch (SQLException ex) {
			// Rows read before the failure are dropped, so the caller never gets a partial list.
			List.clear();
		} finally {
			if (db != null)
				db.close();
			if (dbHelper != null)
				dbHelper.close();
		}
		return List;
	}
}
