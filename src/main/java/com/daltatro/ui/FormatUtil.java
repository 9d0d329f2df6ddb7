/*
 * Fills the format placeholders of a string resource with one given value, using String.format on
 * the resource text.
 */
package com.daltatro.ui;

import android.content.Context;

/**
 * 文本格式化
 */
public class FormatUtil {
	
	
	/**
	 * 可%s占位符的String格式化
	 * res:可格式的内容
	 * para:填充的内容
	 */
	public static String formatString(Context context,int res,String para){
		return String.format(context.getString(res), para);
	}
}
