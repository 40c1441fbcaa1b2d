/*
 * Static helpers that check a mobile number against a pattern, give the current time in whole
 * seconds, and format a seconds-based timestamp as a year-month-day date.
 */
package com.ralratra.ReadCloud.utils;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class HelpUtils {

	/**
	 * 验证手机号
     * @param phone
     * @return
     */
    public static boolean isMobile(String phone) {
    	// Eleven digits: a 1, then 3 to 9, then nine more. matches() needs the whole string to
    	// fit, so 13812345678 passes and 12812345678 fails.
    	String MOBILE = "[1][3-9]\\d{9}";
    	// Null and empty input return false before the pattern is tried.
    	if(TextUtils.isEmpty(phone)) {
    		return false;
    	}else {
    		return phone.matches(MOBILE);
    	}    
    }
    
    public static String getTime() {
		long time = System.currentTimeMillis()/1000;//获取系统时间的10位的时间戳
		String  str = String.valueOf(time);
		return str;
	}
    
    //转化成日期
    public static String timedate(String time){
		SimpleDateFormat sdr = new SimpleDateFormat("yyyy-MM-dd");
		@SuppressWarnings("unused")
		long lcc = Long.valueOf(time).longValue();
		// Parsed as int, so values above Integer.MAX_VALUE throw NumberFormatException; 1000L
		// widens the product to long, so 86400 becomes one day after the epoch, in the default
		// time zone.
		int i = Integer.parseInt(time);
		String times = sdr.format(new Date(i * 1000L));
		return times;
		
	}

}
