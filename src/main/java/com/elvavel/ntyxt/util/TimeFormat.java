/*
 * Formats millisecond timestamps as display strings, creating a new SimpleDateFormat on every
 * call.
 */
package com.elvavel.ntyxt.util;

import android.annotation.SuppressLint;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

@SuppressLint("SimpleDateFormat")
public class TimeFormat {

	/**
	 * 今天/昨天的时间显示为"今天 HH:mm"/"昨天 HH:mm"，其余显示为"MM-dd HH:mm"
	 * @param commitTime 时间戳
	 * @return String
	 */
	public static String formatRelativeTime(long commitTime){
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		
		Calendar cal = Calendar.getInstance();
		// taday holds today's date with hour, minute and second set to zero in local time.
		Calendar taday = Calendar.getInstance();
		taday.set(Calendar.YEAR, cal.get(Calendar.YEAR));
		taday.set(Calendar.MONTH, cal.get(Calendar.MONTH));
		taday.set(Calendar.DAY_OF_MONTH,cal.get(Calendar.DAY_OF_MONTH));
		taday.set(Calendar.HOUR_OF_DAY, 0);
		taday.set(Calendar.MINUTE, 0);
		taday.set(Calendar.SECOND, 0);
		
		Calendar yesterday = Calendar.getInstance();
		yesterday.set(Calendar.YEAR, cal.get(Calendar.YEAR));
		yesterday.set(Calendar.MONTH, cal.get(Calendar.MONTH));
		// On the first of a month this sets day 0, which the lenient Calendar rolls back to the
		// previous month's last day.
		yesterday.set(Calendar.DAY_OF_MONTH,cal.get(Calendar.DAY_OF_MONTH)-1);
		yesterday.set(Calendar.HOUR_OF_DAY, 0);
		yesterday.set(Calendar.MINUTE, 0);
		yesterday.set(Calendar.SECOND, 0);
		
		Date date = new Date(commitTime);
		cal.setTime(date);
		
		String ct = sdf.format(date);
	    // Times after today's midnight show "今天" plus the part of ct after the space, which is
	    // "HH:mm".
	    if(cal.after(taday)){
	    	return "今天 "+ct.split(" ")[1];
	    }else if(cal.before(taday)&&cal.after(yesterday)){
	    	return "昨天 "+ct.split(" ")[1];
	    }else {
	    	// Cuts at the first '-' to drop the year, leaving "MM-dd HH:mm".
	    	return ct.substring(ct.indexOf("-")+1,ct.length());
	    }
	}
	
	
	/**
	 * 获取完整时间
	 * @param commitTime 时间戳
	 * @return String
	 */
	public static String formatFullTime(long commitTime){
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		// DateFormat.format accepts a Number and treats it as epoch milliseconds.
		String ct = sdf.format(Long.valueOf(commitTime));
		return ct;
	}

}
