/*
 * Formats the current system clock as "yyyy-MM-dd" and "HH:mm:ss" strings, using a new formatter
 * on each call.
 */
package com.basic.common;

import java.text.SimpleDateFormat;
import java.util.Date;

public class CommonUtil {
	
	/**
	 * 当前日期 yyyy-MM-dd
	 * */
	public static String getToday(){
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
	}
	
	/**
	 * 当前时间 HH:mm:ss
	 * */
	public static String getTodayTime(){
		return new SimpleDateFormat("HH:mm:ss").format(new Date());
	}
}
