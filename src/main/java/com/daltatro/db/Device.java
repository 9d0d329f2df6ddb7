/*
 * Keeps device records (id, password, name and WAN password) in an SQLite table reached through
 * DatabaseHelper. Each method opens its own helper and writable database, runs one query or
 * change, and closes both in its finally block, so no connection stays open between calls. The
 * constructor that takes a Context creates the table if it is missing. Every lookup, update and
 * delete matches rows on the Devid column with a bound "?" argument. Database errors are caught
 * inside each method, which then returns false, "", an empty list or nothing.
 */
package com.daltatro.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.daltatro.bean.DevInfo;

import java.util.ArrayList;

public class Device 
{
	/**
	 * Used by every database method to build a DatabaseHelper; it stays null after the no-argument
	 * constructor, and then the methods that check it return their defaults at once (false, "" or
	 * a null list).
	 */
	private Context context;
	private String Did;
	/**
	 * Only the accessors and a debug print in GetDevList touch this value; no query filters on it.
	 */
	private String UserName;
	//表名
	final static String TableName = "Device_NEW";
	/**
	 * The order is fixed because results are read by index: 0 Devid, 1 Password, 2 Name, 3
	 * WanPassword.
	 */
	final static String [] TableColumn = new String[]{"Devid","Password","Name","WanPassword"};
		
	/**
	 * CREATE TABLE IF NOT EXISTS makes repeated construction harmless; the columns have no key or
	 * UNIQUE constraint, so one row per Devid depends on the check in insert. The return in the
	 * catch still runs the finally block that closes the database.
	 */
	public Device(Context c)
	{
		context = c;
		//表不存在则创建
		if(context != null)
		{
			DatabaseHelper dbHelper = null;
			SQLiteDatabase db = null;
			try
			{
				dbHelper = new DatabaseHelper(context, null);
				db = dbHelper.getWritableDatabase();
				String strSql = "CREATE TABLE IF NOT EXISTS " + TableName + " (" +
								TableColumn[0] + " VARCHAR," +
								TableColumn[1] + " VARCHAR," +
								TableColumn[2] + " VARCHAR," +
								TableColumn[3] + " VARCHAR);";

				db.execSQL(strSql);	
			}
	    	catch(SQLException ex)
	    	{
	    		return;
	    	}
	    	finally
	    	{
	    		if(db != null)
	    		{
	    			db.close();
	    		}    		
	    		if(dbHelper != null)
	    		{
	    			dbHelper.close();
	    		}
	    	}
		}
	}
	
	/**
	 * Leaves context null.
	 */
	public Device()
	{
		
	}
	
	public String getUserName()
	{
		return UserName;
	}

	public void setUserName(String userName)
	{
		UserName = userName;
	}
	
	//添加记录
	public boolean insert(DevInfo dev_info)
	{
		DatabaseHelper dbHelper = null;
		SQLiteDatabase db = null;
		ContentValues cv = null;
		
		// A null Devid skips the database and the method returns true with nothing stored.
		if(dev_info.getDevid() != null)
		{
			Log.e(TableName, "insert:"+dev_info.getDevid());
			try
			{
				dbHelper = new DatabaseHelper(context,null);
				db = dbHelper.getWritableDatabase();
				// The duplicate check is a separate query run before the insert on the same
				// connection, since the table itself allows repeated Devid values.
				Cursor cursor = db.query(TableName, TableColumn,TableColumn[0] + "=?", new String[]{dev_info.getDevid()}, null, null, null);
				Integer RowCount = cursor.getCount();
				cursor.close();
				// False is returned when the Devid is already stored or the insert fails.
				if(RowCount >= 1)
				{
					Log.e(TableName, "insert:"+dev_info.getDevid()+" 存在 ");
					return false;
				}
				else
				{
					Log.e(TableName, "insert:"+dev_info.getDevid()+" 添加成功 ");
					cv = new ContentValues();
					cv.put(TableColumn[0], dev_info.getDevid());
					cv.put(TableColumn[1], dev_info.getPassword());
					cv.put(TableColumn[2], dev_info.getName());
					cv.put(TableColumn[3], dev_info.getWanPassword());

					dbHelper = new DatabaseHelper(context,null);
					// insertOrThrow throws SQLException on failure; the catch below turns that
					// into the false return after the finally block closes everything.
					db.insertOrThrow(TableName, null, cv);
				}
				return true;
			}
			catch(Exception ex)
			{
				ex.printStackTrace();
			}
			finally
			{
				if(db != null)
	    		{
	    			db.close();
	    		}    		
	    		if(dbHelper != null)
	    		{
	    			dbHelper.close();
	    		} 
			}
			// Reached only after an exception in the try block: the device was not stored.
			return false;
		}
		else
		{
			return true;
		}
	}
	
	//删除全部
	public boolean delAllDevice()
	{
		boolean res = false;
		DatabaseHelper dbHelper = null;
		SQLiteDatabase db = null;
		
		if(context != null)
		{
			try
			{
				dbHelper = new DatabaseHelper(context,null);
				db = dbHelper.getWritableDatabase();
	
				Cursor cursor = db.query(TableName, TableColumn,null, null, null, null, null);
				Integer RowCount = cursor.getCount();
				System.out.println("delete All RowCount=" + RowCount);	
				// delete runs only when the table has rows, so an empty table gives false, not
				// true.
				if(RowCount != 0)
				{
					cursor.moveToFirst();
					// A null where clause deletes every row, and delete returns how many went, so
					// any positive count means success.
					if(db.delete(TableName, null, null) > 0)
						res = true;
				}
				cursor.close();						
			}
			catch(SQLException e)
			{
				e.printStackTrace();
				res = false;
			}
			finally
			{
				if(db != null)
				{
					db.close();
				}
				if(dbHelper != null)
				{	
					dbHelper.close();
				}
			}
		}
		return res;
	}
	
	//删除
	public boolean del(String DevId)
	{
		boolean res = false;
		DatabaseHelper dbHelper = null;
		SQLiteDatabase db = null;
		
		if( (context != null) && (DevId != null) )
		{
			// The trimmed id is used for both the query and the delete, so " 42 " matches "42"; an
			// id that is blank after trimming returns false without opening the database.
			DevId = DevId.trim();
			if(DevId.length() > 0)
			{
				try
				{
					dbHelper = new DatabaseHelper(context,null);
					db = dbHelper.getWritableDatabase();
		
					Cursor cursor = db.query(TableName, TableColumn,TableColumn[0] + "=?", new String[]{DevId}, null, null, null);
				    Integer RowCount = cursor.getCount();
				    System.out.println("delete RowCount=" + RowCount);	
				    if(RowCount >= 1)
				    {
				    	cursor.moveToFirst();
				    	// Every row with this Devid is deleted in one call, so duplicates go
				    	// together and res is still just true.
				    	if(db.delete(TableName, TableColumn[0] + "=?", new String[]{DevId})>0)
				    	{
							res = true;
				    	}	
				    }
				    cursor.close();  						
				}
				catch(SQLException e)
				{
					e.printStackTrace();
					res = false;
				}
				finally
				{
					if(db != null)
					{
						db.close();
					}
					if(dbHelper != null)
					{	
						dbHelper.close();
					}
				}
			}
		}
		return res;
	}
	
	//修改密码
	public void updatePwd(String deviceid, String newpwd)
	{		
		DatabaseHelper dbHelper = null;
		SQLiteDatabase db = null;
		try
		{
			dbHelper = new DatabaseHelper(context, null);
			db = dbHelper.getWritableDatabase();	
			
			// The transaction is marked successful only when the update changed at least one row;
			// endTransaction then commits, otherwise it rolls back.
			db.beginTransaction();
			
			ContentValues cv = new ContentValues();
			cv.put(TableColumn[1], newpwd);
			// String.valueOf turns a null id into the text "null", so a null id matches only a row
			// whose Devid is that literal text.
			if (db.update(TableName, cv, TableColumn[0]+"=?", new String[]{String.valueOf(deviceid)}) > 0)
			{
				
				db.setTransactionSuccessful();
			}
			
			db.endTransaction();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			if (db != null)
			{
				db.close();
			}
			if (dbHelper != null)
			{
				dbHelper.close();
			}
		}
	}
	
	 public void updateWanPwd(String deviceid,String wanpwd)
	  {	
		 DatabaseHelper dbHelper = null;
		 SQLiteDatabase db = null;
		 try
		 {
			 dbHelper = new DatabaseHelper(context,null);
			 db = dbHelper.getWritableDatabase();	
			    		
			 db.beginTransaction();
			    		
			 ContentValues cv = new ContentValues();
			 // Same transaction pattern as updatePwd, but it writes the WanPassword column at
			 // index 3.
			 cv.put(TableColumn[3], wanpwd);
			 if(db.update(TableName, cv, TableColumn[0]+ "=?", new String[]{String.valueOf(deviceid)})>0)
			 {
				 db.setTransactionSuccessful();
			 }
			 		
			 db.endTransaction();   		
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			if(db != null)
			{
				db.close();
			}    		
			if(dbHelper != null)
			{
				dbHelper.close();
			}
		}
	}
	
	//修改昵称
	public void updateName(String deviceid, String newname, String username)
	{		
		DatabaseHelper dbHelper = null;
		SQLiteDatabase db = null;
		try
		{
			dbHelper = new DatabaseHelper(context, null);
			db = dbHelper.getWritableDatabase();	
			
			db.beginTransaction();
			
			ContentValues cv = new ContentValues();
			// SQLite column names are case-insensitive, so "name" updates the Name column.
			cv.put("name", newname);
			if (db.update(TableName, cv, TableColumn[0]+"=?", new String[]{String.valueOf(deviceid)}) > 0)
			{
				
				db.setTransactionSuccessful();
			}
			
			db.endTransaction();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			if (db != null)
			{
				db.close();
			}
			if (dbHelper != null)
			{
				dbHelper.close();
			}
		}
	}
	
	//存在否
	public boolean isExist(String devid)
	{
		boolean exist = false;
		DatabaseHelper dbHelper = null;
		SQLiteDatabase db = null;
		
		if(context != null)
		{
			try
			{
				dbHelper = new DatabaseHelper(context, null);
				// A writable database is opened even though this method only reads.
				db = dbHelper.getWritableDatabase();
				Cursor cursor = db.query(TableName, TableColumn,TableColumn[0] + "=?", new String[]{String.valueOf(devid)}, null, null, null);
			    int RowCount = cursor.getCount();
			    cursor.close();
			    // Any count above zero counts as existing, so duplicate rows still give true.
			    if( RowCount > 0)
			    {
			    	Log.e(TableName, "存在:"+devid); 
			    	exist = true;
			    }
			    else
			    {
			    	Log.e(TableName, "不存在:"+devid);
			    }
			}
			catch(SQLException ex)
			{
				// a database error counts as not existing
			}
			finally
			{
				if(db != null)
				{
					db.close();
				} 
				if(dbHelper != null)
				{
					dbHelper.close();
				} 
			} 	
		}
		return exist;
	}
	
	//获取设备列表
	public ArrayList<DevInfo> GetDevList()
	{
		// Stays null when context is null; otherwise the caller gets a list, which is empty when
		// the table has no rows or a query fails.
		ArrayList<DevInfo> dev_list = null;
		DatabaseHelper dbHelper = null;
		SQLiteDatabase db = null;
		
		if(context != null)
		{
			System.out.println("GetDevList:"+UserName);
			int RowCount = 0;
			dev_list = new ArrayList<DevInfo>();
			try
			{
				dbHelper = new DatabaseHelper(context,null);
				db = dbHelper.getWritableDatabase();
				Cursor cursor = db.query(TableName, TableColumn,null, null, null, null, null);
				RowCount = cursor.getCount();
				if(RowCount > 0)
				{
					// The cursor starts before the first row, so moveToNext visits each row once;
					// Status is set to 0 for every entry because the table stores no status.
					while(cursor.moveToNext())
					{
						DevInfo devInfo = new DevInfo();
						devInfo.setDevid(cursor.getString(0));
						devInfo.setPassword(cursor.getString(1));
						devInfo.setName(cursor.getString(2));
						devInfo.setWanPassword(cursor.getString(3));
						devInfo.setStatus(0);
						System.out.println(devInfo.getUserName()+"..."+devInfo.getDevid());
						dev_list.add(devInfo);
					}
				}
				cursor.close();
			} 
			catch(SQLException ex)
			{
				// Clearing drops rows read before the error, so the caller never gets a partial
				// list.
				dev_list.clear();
			}
			finally
			{
				if(db != null)
				{
					db.close();
				}
				if(dbHelper != null)
				{
					dbHelper.close();
				}
			}
		}
		return dev_list;
	}

	//读取密码
	public String GetPassword(String DevId) 
	{
		String DevInfo_Password = "";
		DatabaseHelper dbHelper = null;
		SQLiteDatabase db = null;
		
		if( (context != null) && (DevId != null) )
		{
			DevId = DevId.trim();
			if( DevId.length() > 0 )
			{
				try
				{
					dbHelper = new DatabaseHelper(context, null);
					db = dbHelper.getWritableDatabase();
					Cursor cursor = db.query(TableName, TableColumn,TableColumn[0] + "=?", new String[]{DevId}, null, null, null);
				    Integer RowCount = cursor.getCount();
				    // Exactly one matching row is required: zero rows or duplicate rows both leave
				    // the "" default. A stored NULL password comes back as null from getString.
				    if( RowCount == 1 )
				    {
				    	cursor.moveToFirst();
				    	DevInfo_Password = cursor.getString(1);
				    }
				    cursor.close();
				}
		    	catch(SQLException ex)
		    	{
		    		DevInfo_Password = "";
		    	}
		    	finally
		    	{
		    		if(db != null)
					{
						db.close();
					} 
		    		if(dbHelper != null)
					{
						dbHelper.close();
					} 
		    	}
			}
		}
		
		return DevInfo_Password;
	}

	//读取外网密码
	public String GetWanPassword(String DevId)
	{
		String DevInfo_WanPassword = "";
		DatabaseHelper dbHelper = null;
		SQLiteDatabase db = null;
		if( (context != null) && (DevId != null) )
		{
			DevId = DevId.trim();
			if( DevId.length() > 0 )
			{
				try
				{
					dbHelper = new DatabaseHelper(context, null);
					db = dbHelper.getWritableDatabase();	
					Cursor cursor = db.query(TableName, TableColumn,TableColumn[0] + "=?", new String[]{DevId}, null, null, null);
				    Integer RowCount = cursor.getCount();
				    if( RowCount == 1 )
				    {
				    	cursor.moveToFirst();
				    	// Index 3 is WanPassword in TableColumn, read under the same one-row rule
				    	// as GetPassword.
				    	DevInfo_WanPassword = cursor.getString(3);
				    }
				    cursor.close();
				}
				catch(SQLException ex)
				{
					DevInfo_WanPassword = "";
				}	    	
				finally
				{
					if(db != null)
					{
						db.close();
					}
					if(dbHelper != null)
					{
						dbHelper.close();
					}
				}
			}
		}
		return DevInfo_WanPassword;
	}
}
