/*
 * Static helpers for the app's media folder on external storage. They build time-stamped file
 * names, turn 14-digit yyyyMMddHHmmss stamps into date and time strings, list, rename, delete and
 * sort files, fetch thumbnails, and format sizes and durations. The three stamp converters
 * reassign two shared static SimpleDateFormat fields on each call before using them. On a parse
 * error the converters return an empty string.
 */
package com.daltatro.util;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.os.Environment;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class FileUtil {
	private static SimpleDateFormat df;
	private static SimpleDateFormat formatter;
	/**
	 * root already ends with '/', so names are appended directly, as in root +
	 * recordThumbnailFileName.
	 */
	public static final String root =  Environment
			.getExternalStorageDirectory() + "/SIPC/";
	public static final String capturePath = root + "/Photo/";
	public static final String recordPath = root + "/Video/";
	public static final String presetPath = root + "/postion/";
	public static final String DEVICE_Thumbnail_PATH = Environment.getExternalStorageDirectory() + "/SIPC/thumbnail/";
	public static final String recordThumbnailFileName = "temp.png";
	
	/**
	 * Creates the directory and any missing parents; a failed mkdirs is not reported.
	 */
	public static void CheckFilePath(String FileName) {
		File f = new File(FileName);
		if (!f.exists()) {
			f.mkdirs();
		}
	}

	/**
	 * Stamps have one-second resolution, so two names made within the same second are equal.
	 */
	public static String getFileName(boolean capture) {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");

		Date curDate = new Date(System.currentTimeMillis());

		String str = formatter.format(curDate);
		return capture ? (str + ".png") : (str + ".avi");
	}

	/**
	 * Uses the last-modified time, since File exposes no creation time.
	 */
	public static String getCreateTime(File f) {
		Calendar cal = Calendar.getInstance();
		long time = f.lastModified();

		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		cal.setTimeInMillis(time);
		return formatter.format(cal.getTime());
	}

	public static String getDataWithPath(String data) {
		String result = "";
		try {
			df = new SimpleDateFormat("yyyyMMddHHmmss");
			formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			// Removes every 'G_' and returns root followed by the yyyy-MM-dd part of the stamp.
			result = root + formatter.format(df.parse(data.replace("G_", "")))
					.split(" ")[0];
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return result;
	}
	
	public static String getTimeWithPath(String data) {
		String result = "";
		try {
			df = new SimpleDateFormat("yyyyMMddHHmmss");
			formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			// parse reads from the start of the string and ignores trailing text, so a stamp
			// followed by an extension still parses; only the HH:mm:ss part is returned.
			result = formatter.format(df.parse(data))
					.split(" ")[1];
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return result;
	}
	
	public static String getFullTimeWithPath(String data) {
		String result = "";
		try {
			df = new SimpleDateFormat("yyyyMMddHHmmss");
			formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			result = formatter.format(df.parse(data));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Checks only the direct children of root, matching exact names.
	 */
	public static boolean isExist(String name) {
		File file = new File(root);
		// listFiles returns null if root is missing or unreadable; then no file exists.
		File[] files = file.listFiles();
		for (int i = 0; files != null && i < files.length; i++) {
			if (files[i].getName().equals(name))
				return true;
		}
		return false;
	}
	
	/**
	 * Gets the temp thumbnail file, creating it if missing.
	 * @return captureThumbnailFile
	 */
	public static File GetRecordThumbnailFile(){
        File f = new File(root + recordThumbnailFileName);
        if (!f.exists()) {
                try {
                        f.createNewFile();
                } catch (IOException e) {
                        e.printStackTrace();
                }
        }
        return f;
	}
	public static String GetThumbnailFilePath(){
        File file = new File(FileUtil.root);
        File[] files = file.listFiles();
        // listFiles gives no guaranteed order, so this is the last entry as listed; it returns
        // null when root is empty or missing.
        if(files != null && files.length>0){
                return files[files.length-1].getAbsolutePath();
        }else{
                return null;
        }
	}
	
	public static List<File> GetThumbnailFileList(String Path){
		System.out.println(Path);
		List<File> thumbnailFileList = new ArrayList<File>();
        File file = new File(Path);
        File[] files = file.listFiles();
        for(int i=0; files != null && i<files.length; i++)
        {
        	thumbnailFileList.add(files[i]);
        }
        return thumbnailFileList;
	}
	
	public static Bitmap GetCaptureThumbnaiBitmap(){
		String path = GetThumbnailFilePath();
		System.out.println("path = "+path);
        // Paths ending in png are decoded as images; any other file goes to createVideoThumbnail.
        // The result is null when there is no file.
        return path!=null?(path.endsWith("png")? BitmapFactory.decodeFile(path):ThumbnailUtils.createVideoThumbnail(path, 0)):null;
	}
	
	public static File GetThumbnailFile(){
        // Throws when the path is null, that is, when root is empty or missing.
        return new File(GetThumbnailFilePath());
	}

	/**
	 * Renames inside root; renameTo's boolean result is not checked.
	 */
	public static void UpdateFileName(String oldName, String newName) {
		File oldFile = new File(root + oldName);
		File newFile = new File(root + newName);
		oldFile.getParent();
		oldFile.renameTo(newFile);
	}

	/**
	 * Returns true whether or not the file existed or was deleted; it returns false only when an
	 * exception is thrown.
	 */
	public static boolean DeleteFile(String newName) {
		try {
			File file = new File(newName);
			if (file.exists()) {
				file.delete();
				return true;
			}
		} catch (Exception e) {
			return false;
		}
		return true;
	}

	/**
	 * Sorts in place, newest first; a null array is returned unchanged.
	 */
	public static File[] sortFileTime(File[] fs) {
		if (fs != null) {
			Arrays.sort(fs, new CompratorByLastModified());
		}
		return fs;
	}

	static class CompratorByLastModified implements Comparator<File> {
		public int compare(File f1, File f2) {
			// Returns the sign of the difference rather than casting it to int, so large time gaps
			// cannot overflow.
			long diff = f1.lastModified() - f2.lastModified();
			if (diff > 0)
				return -1;
			else if (diff == 0)
				return 0;
			else
				return 1; // 如果 if 小于 0 ，返回 1 ，改变排列顺序
		}

		@Override
		public boolean equals(Object obj) {
			return true;
		}

	}

	// size is given in KB
	public static String convertFileSizeForMb(long lSize) {
		// Input is in KB: 2048 gives '2.0 MB', 153600 gives '150 MB' (whole number above 100), and
		// 1048576 gives '1.0 GB'. The format uses the default locale, so the decimal separator can
		// vary.
		if (lSize >= 1024 * 1024)
			return String.format("%.1f GB",
					(float) lSize / (1024 * 1024));
		else if (lSize >= 1024) {
			float tmpFloat = (float) lSize / 1024;
			if (tmpFloat > 100)
				return String.format("%.0f MB", tmpFloat);
			else
				return String.format("%.1f MB", tmpFloat);
		} else
			return String.format("%d KB", lSize);
	}
	
	/**
	 * Same rules in bytes: 1536 gives '1.5 KB' and 500 gives '500 B'.
	 */
	public static String convertFileSize(long size) {
		long kb = 1024;
		long mb = kb*1024;
		long gb = mb*1024;
		if (size >= gb)
			return String.format("%.1f GB",(float) size / gb);
		else if (size >= mb) {
			float tmpFloat = (float) size / mb;
			if (tmpFloat > 100)
				return String.format("%.0f MB", tmpFloat);
			else
				return String.format("%.1f MB", tmpFloat);
		} else if (size >= kb) {
			float tmpFloat = (float) size / kb;
			if (tmpFloat > 100)
				return String.format("%.0f KB", tmpFloat);
			else
				return String.format("%.1f KB", tmpFloat);
		} else
			return String.format("%d B", size);
	}
	

	
	/**
	 * Renames only an existing directory, and prints the outcome to standard output instead of
	 * returning it.
	 */
	public static void renameDirectory(String from, String to)
    {
          File dir1 = new File(from);
          if(dir1.exists() && dir1.isDirectory()) //判断是否存在，是否为文件夹
          {
        	  File dir2 = new File(to);
              if(dir1.renameTo(dir2))
                  System.out.println("Success!");
              else
                  System.out.println("Error");
          }else
        	  System.out.println("Directory does not exist: " + from);
    }
	
	@SuppressLint("SimpleDateFormat")
	public static String getFileDuartion(long duartion) {
		SimpleDateFormat formatter = new SimpleDateFormat("mm:ss");   
		formatter.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));   
		return formatter.format(duartion);
	}
}
