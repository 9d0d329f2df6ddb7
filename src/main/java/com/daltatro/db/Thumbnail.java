/*
 * Stores one thumbnail image per device id in the SQLite table Thumbnail, where the id is trimmed
 * and lower-cased before every lookup or write. The class is both a value holder (id, date,
 * bitmap) and the object that reads and writes rows. Get builds a new Thumbnail from a row, and
 * Set turns a bitmap into a bordered 640x480 PNG and inserts or updates that row with the current
 * timestamp. The context comes from the constructor or setContext, and only the context
 * constructor creates the table. Dates are written as text with one shared pattern and parsed back
 * with it on read.
 */
package com.daltatro.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Thumbnail  {

	final static private String tag = "Thumbnail";
	private String DevId;
	private Date Date;
	private Bitmap Data;
	private String TableName = "Thumbnail";
	private Context context;
	/**
	 * Set writes dates with this pattern and Get parses them with it, so changing the pattern
	 * makes stored rows unreadable.
	 */
	private DateFormat formatter = new SimpleDateFormat (  "yyyy-MM-dd HH.mm.ss" ) ;

	public Thumbnail ( ) {
	}
	
	public String GetId() {
		return DevId;
	}
	public void setId(String Id) {
		DevId = Id;
	}
	public Date GetDate() {
		return Date;
	}
	public void setDate(Date Date) {
		this.Date = Date;
	}
	public Bitmap GetBitmap(){
		return Data;
	}
	public void setBitmap(Bitmap bitmap) {
		Data = bitmap;
	}
	
	public void setContext(Context context) {
		this.context = context;
	}

	/**
	 * A null context returns early and leaves the context null, so every database method on this
	 * object then returns null or false.
	 */
	public Thumbnail(Context context) {
		if (context == null)
			return;
		this.context = context;

		SQLiteDatabase db = null;
		DatabaseHelper dbHelper = null;
		try {
			dbHelper = new DatabaseHelper(context, null);
			db = dbHelper.getWritableDatabase();
			String strSql = "CREATE TABLE IF NOT EXISTS Thumbnail (DevId VARCHAR PRIMARY KEY,Date TIME,Image BLOB);";
			db.execSQL(strSql);
		} catch (SQLException e) {
			Log.e(tag, "SQLException");
		} finally {
			if (db != null)
				db.close();
			if (dbHelper != null)
				dbHelper.close();
		}
	}
	
	public Thumbnail Get() {
		return Get(DevId);
	}
	
	public Thumbnail Get(String devId) {
		return Get(context,devId);
	}

	public Thumbnail Get(Context context,String devId) {
		Thumbnail tn = null;

		// The do/while(false) acts as a block that the validation steps can leave early with
		// break.
		do {
			if (context == null)
				break;
			if (devId.trim().length() == 0) {
				Log.e(tag, "devId is empty string.");
				break;
			}
			// The id is normalized the same way Set stores it, so " Cam01 " finds the row saved as
			// "cam01".
			String _devId = devId.trim().toLowerCase();

			SQLiteDatabase db = null;
			DatabaseHelper dbHelper = null;
			try {
				dbHelper = new DatabaseHelper(context, null);
				db = dbHelper.getReadableDatabase();
				String[] field = { "DevId", "Date", "Image" };
				String arg = "DevId=?";
				Cursor cursor = db.query(TableName, field, arg, new String[] { _devId }, null,
						null, null);
				Integer RowCount = cursor.getCount();
				// A Thumbnail is returned only when exactly one row matches and its stored id
				// equals the normalized id. Otherwise the result stays null.
				if (RowCount == 1 && cursor.moveToFirst()) {
					String id = cursor.getString(0);
					if (id != null && id.equals(_devId)) {
						tn = new Thumbnail();
						tn.setId(cursor.getString(cursor
								.getColumnIndex("DevId")));
						byte[] byteImage = cursor.getBlob(cursor
								.getColumnIndex("Image"));
						tn.setBitmap(BitmapFactory.decodeByteArray(byteImage, 0, byteImage.length));
						// A date that does not fit the formatter pattern throws ParseException,
						// and the whole result becomes null.
						tn.setDate(formatter.parse(cursor.getString(cursor.getColumnIndex("Date"))));
					}
				}
				cursor.close();
			} catch (SQLException e) {
				tn = null;
				Log.e(tag, "SQLException.");
			} catch (ParseException e) {
				tn = null;
				Log.e(tag, "ParseException.");
			} finally {
				if (db != null)
					db.close();
				if (dbHelper != null)
					dbHelper.close();
			}
		} while (false);
		return tn;
	}

	public boolean Del() {
		return Del(context,DevId);
	}
	
	public boolean Del(String devId) {
		return Del(context,devId);
	}

	/**
	 * Returns true only when a row was actually removed, so deleting an unknown id gives false.
	 */
	public boolean Del(Context context,String devId) {
		boolean ret = false;

		do {
			if (context == null)
				break;
			if (devId == null)
				break;
			if (devId.trim().length() == 0) {
				Log.e(tag, "devId is empty string.");
				break;
			}
			String _devId = devId.trim().toLowerCase();

			SQLiteDatabase db = null;
			DatabaseHelper dbHelper = null;

			try {
				dbHelper = new DatabaseHelper(context, null);
				db = dbHelper.getWritableDatabase();
				int affectedRow = db.delete(TableName, "DevId=?", new String[] { _devId });
				if (affectedRow > 0)
					ret = true;
			} catch (SQLException e) {
				ret = false;
				Log.e(tag, "SQLException.");
			} finally {
				if (db != null)
					db.close();
				if (dbHelper != null)
					dbHelper.close();
			}
		} while (false);
		return ret;
	}

	/**
	 * Deletes every row. It returns true only if at least one row existed, so clearing an already
	 * empty table gives false even though no error occurred.
	 */
	public boolean Clear() {
		boolean ret = false;

		do {
			if (context == null) {
				Log.e(tag, "context is null.");
				break;
			}

			SQLiteDatabase db = null;
			DatabaseHelper dbHelper = null;
			try {
				dbHelper = new DatabaseHelper(context, null);
				db = dbHelper.getWritableDatabase();
				int affectedRow = db.delete(TableName, null, null);
				if (affectedRow > 0)
					ret = true;
			} catch (SQLException e) {
				ret = false;
				Log.e(tag, "SQLException.");
			} finally {
				if (db != null)
					db.close();
				if (dbHelper != null)
					dbHelper.close();
			}
		} while (false);
		return ret;
	}

	/**
	 * Uses the id and bitmap held in this object's fields.
	 */
	public boolean Set() {
		return Set(DevId,Data);
	}
	
	public boolean Set(String devId, Bitmap Image) {
		return Set(context,devId,Image);
	}
	
	public boolean Set(Context context,String devId, Bitmap Image) {
		boolean ret = false;
		do {
			if (context == null) {
				Log.e(tag, "context is null.");
				break;
			} else if (devId == null || Image == null) {
				Log.e(tag, "Image or DevId is null.");
				break;
			}
			if (devId.trim().length() == 0) {
				Log.e(tag, "devId is empty string.");
				break;
			}
			String _devId = devId.trim().toLowerCase();
			Log.e(tag, "Set By " + _devId);
			
			SQLiteDatabase db = null;
			DatabaseHelper dbHelper = null;
			try {
				dbHelper = new DatabaseHelper(context, null);
				db = dbHelper.getWritableDatabase();
				String arg = "DevId=?";
				String[] field = { "DevId" };
				// The existence check runs before the transaction and decides between update and
				// insert below.
				Cursor cursor = db.query(TableName, field, arg, new String[] { _devId }, null,
						null, null);
				Integer RowCount = cursor.getCount();
				cursor.close();

				int affectedRow = -1;
				db.beginTransaction();
				try {
					// Every image is stretched to 640x480 regardless of its aspect ratio, then
					// stored as a lossless PNG. An immutable image already 640x480 comes back
					// from the scaling itself, so it is copied before the border is drawn.
					Bitmap ThumbnailBitmap = Bitmap.createScaledBitmap(Image,640, 480, true);
					if (ThumbnailBitmap == Image)
						ThumbnailBitmap = Image.copy(Bitmap.Config.ARGB_8888, true);
					int imgWidth = ThumbnailBitmap.getWidth();
					int imgHeight = ThumbnailBitmap.getHeight();
					
					// draw a light grey border around the thumbnail
					Canvas canvas = new Canvas(ThumbnailBitmap);
					Paint p = new Paint();
					String color = "#C8C8C8";
					int mycolor = Color.parseColor(color);
					
					// With gap 2 on a 640x480 bitmap, the bars cover rows 0-1 and 478-479 and
					// columns 0-1 and 638-639.
					int gap = 2;
					p.setColor(mycolor);
					Rect rect = new Rect();
					rect.set(0, 0, imgWidth, gap);
					canvas.drawRect(rect, p);
					rect.set(0, (imgHeight-gap), imgWidth, imgHeight);
					canvas.drawRect(rect, p);
					
					rect.set(0, 0, gap, imgHeight);
					canvas.drawRect(rect, p);
					rect.set((imgWidth-gap), 0, imgWidth, imgHeight);
					canvas.drawRect(rect, p);
					
					canvas.save(Canvas.ALL_SAVE_FLAG);
					canvas.restore();
					
					ByteArrayOutputStream baos = new ByteArrayOutputStream();
					// The quality value has no effect for PNG, which is lossless.
					ThumbnailBitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);		
					ThumbnailBitmap.recycle();
					
					// Exactly one existing row is updated in place. Any other count leads to an
					// insert.
					if (RowCount == 1) {
						ContentValues values = new ContentValues();
						values.clear();
						values.put("DevId", _devId);
						values.put("Date", formatter.format(new Date()));
						values.put("Image", baos.toByteArray());
						affectedRow = db.update(TableName, values, "DevId=?", new String[] { _devId });
					} else {
						ContentValues values = new ContentValues();
						values.clear();
						values.put("DevId", _devId);
						values.put("Date", formatter.format(new Date()));
						values.put("Image", baos.toByteArray());

						// insert returns the new row id, or -1 on failure, so the "> 0" test below
						// treats -1 as failure.
						affectedRow = (int) db.insert(TableName, null, values);
					}

					// The transaction is committed only on success. Otherwise endTransaction in
					// the finally block rolls it back.
					if (affectedRow > 0) {
						db.setTransactionSuccessful();
						ret = true;
					}
					
				} finally {
					db.endTransaction();
				}
			} catch (SQLException e) {
				ret = false;
				Log.e(tag, "SQLException.");
			} finally {
				if (db != null)
					db.close();
				if (dbHelper != null)
					dbHelper.close();
			}
		} while (false);
		return ret;
	}
}
