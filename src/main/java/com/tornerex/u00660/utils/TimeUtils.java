/*
 * Formats epoch-millisecond instants into fixed date and time strings, and parses 14-digit
 * yyyyMMddHHmmss strings back into milliseconds, all through java.util.Calendar. The device
 * default zone is used unless a TimeZone is passed or GMT+9 is fixed. Every method is static and
 * builds a fresh Calendar per call, so no state is shared between calls. The range checks and the
 * format conversion take dash, space and colon separated date-times, strip the separators to reach
 * the 14-digit form, and pass it to getTimeInMillis(String). They then compare the result with the
 * current clock or re-format it through getLogTime.
 */
package com.tornerex.u00660.utils;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class TimeUtils {

	/* 2014-12-02 13:46:23 */
	public static String getTimeString(long currentTimeMillis){
		// Builds yyyy-MM-dd HH:mm:ss in the default zone, with each field passed through
		// getZeroString at width 4 for the year and 2 for the rest, as the example above shows.
		StringBuffer stringBuffer = new StringBuffer();
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(new Date(currentTimeMillis));
		// Calendar.MONTH counts from 0, so 1 is added to give 1 for January through 12 for
		// December. HOUR_OF_DAY gives the 0 to 23 clock.
		stringBuffer.append(StringHandler.getZeroString(calendar.get(Calendar.YEAR), 4) + "-")
			.append(StringHandler.getZeroString(calendar.get(Calendar.MONTH) + 1, 2) + "-")
			.append(StringHandler.getZeroString(calendar.get(Calendar.DATE), 2) + " ")
			.append(StringHandler.getZeroString(calendar.get(Calendar.HOUR_OF_DAY), 2) + ":")
			.append(StringHandler.getZeroString(calendar.get(Calendar.MINUTE), 2) + ":")
			.append(StringHandler.getZeroString(calendar.get(Calendar.SECOND), 2));
		return stringBuffer.toString();
	}
	
	/* 2014-12-02 */
	public static String getLogTimeString(){
		// Same date part as getTimeString, but always for the current instant. getYear parses this
		// string back by its dashes, so the dash layout must stay.
		StringBuffer stringBuffer = new StringBuffer();
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(new Date(System.currentTimeMillis()));
		stringBuffer.append(StringHandler.getZeroString(calendar.get(Calendar.YEAR), 4) + "-")
			.append(StringHandler.getZeroString(calendar.get(Calendar.MONTH) + 1, 2) + "-")
			.append(StringHandler.getZeroString(calendar.get(Calendar.DATE), 2));
		return stringBuffer.toString();
	}

	/* 오후 1시 5분 */
	public static String getTimeMent(long timemillis) {
		// Only hours above 12 are shifted down and get a prefix. Hour and minute are appended
		// unpadded, each followed by the suffix character shown in the comment above.
		StringBuffer sb = new StringBuffer();
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(new Date(timemillis));
		int hour = calendar.get(Calendar.HOUR_OF_DAY);
		int min = calendar.get(Calendar.MINUTE);
		if (hour > 12){
			hour = hour - 12;
			sb.append("\uc624\ud6c4 ");
		}
		sb.append(hour + "\uc2dc ");
		sb.append(min + "\ubd84");
		return sb.toString();
	}
	
	/* 오전 00:00 */
	public static String getTimeMent02(long timemillis) {
		// Twelve-hour clock with two-digit fields. Hours above 12 drop by 12 and take the first
		// prefix. Hour 12 keeps its value and takes that same prefix. Hours 0 to 11 take the other
		// prefix. 15:07 gives the first prefix and 03:07; 09:05 gives the other prefix and 09:05.
		StringBuffer sb = new StringBuffer();
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(new Date(timemillis));
		int hour = calendar.get(Calendar.HOUR_OF_DAY);
		int min = calendar.get(Calendar.MINUTE);
		if (hour > 12){
			hour = hour - 12;
			sb.append("\uc624\ud6c4 ");
		} else if (hour == 12){
			sb.append("\uc624\ud6c4 ");
		} else {
			sb.append("\uc624\uc804 ");
		}
		
		// Values below 10 get a leading zero by string concatenation; larger values append the int
		// directly.
		sb.append(hour < 10 ? "0" + hour : hour);
		sb.append(":");
		sb.append(min < 10 ? "0" + min : min);
		
		return sb.toString();
	}
	
	/**
	 * Same twelve-hour format as the one-argument version, but the fields are read in tz instead
	 * of the default zone.
	 */
	public static String getTimeMent02(long timemillis, TimeZone tz) {
		StringBuffer sb = new StringBuffer();
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(new Date(timemillis));
		// Setting the zone after setTime keeps the instant and recomputes the fields, so
		// HOUR_OF_DAY and MINUTE come out in tz.
		calendar.setTimeZone(tz);
		int hour = calendar.get(Calendar.HOUR_OF_DAY);
		int min = calendar.get(Calendar.MINUTE);
		if (hour > 12){
			hour = hour - 12;
			sb.append("\uc624\ud6c4 ");
		} else if (hour == 12){
			sb.append("\uc624\ud6c4 ");
		} else {
			sb.append("\uc624\uc804 ");
		}
		
		sb.append(hour < 10 ? "0" + hour : hour);
		sb.append(":");
		sb.append(min < 10 ? "0" + min : min);
		
		return sb.toString();
	}

	/* 오전 00:00 */
	public static String getTimeMent02(String timemillis) {
		long timemill;
		try {
			// A null or non-numeric string makes parseLong throw NumberFormatException, and the
			// method then returns an empty string instead of a time.
			timemill = Long.parseLong(timemillis);
		} catch (NumberFormatException e) {
			return "";
		}
		
		StringBuffer sb = new StringBuffer();
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(new Date(timemill));
		int hour = calendar.get(Calendar.HOUR_OF_DAY);
		int min = calendar.get(Calendar.MINUTE);
		if (hour > 12){
			hour = hour - 12;
			sb.append("\uc624\ud6c4 ");
		} else if (hour == 12){
			sb.append("\uc624\ud6c4 ");
		} else {
			sb.append("\uc624\uc804 ");
		}
		
		sb.append(hour < 10 ? "0" + hour : hour);
		sb.append(":");
		sb.append(min < 10 ? "0" + min : min);
		
		return sb.toString();
	}
	
	public static String getTimeMent03(String startTime) {
		// Only the hour before the first colon is used and the minute is forced to 0. "14:30"
		// gives 14, then 2 with the prefix for later hours, and "02:00". The date fields stay
		// those of today.
		Calendar calendar = Calendar.getInstance();
		try {
			calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(startTime.split(":")[0]));
			calendar.set(Calendar.MINUTE, 0);
		} catch (NumberFormatException e) {
			// When the hour can't be parsed, the calendar keeps the current time, so the result
			// shows the current hour and minute. A null startTime throws NullPointerException from
			// split, which is not caught.
			e.printStackTrace();
		}
		
		StringBuffer sb = new StringBuffer();
		int hour = calendar.get(Calendar.HOUR_OF_DAY);
		int min = calendar.get(Calendar.MINUTE);
		if (hour > 12){
			hour = hour - 12;
			sb.append("\uc624\ud6c4 ");
		} else if (hour == 12){
			sb.append("\uc624\ud6c4 ");
		} else {
			sb.append("\uc624\uc804 ");
		}
		
		sb.append(StringHandler.getZeroString(hour, 2));
		sb.append(":" + StringHandler.getZeroString(min, 2));
		
		return sb.toString();
	}
	
	public static String getTimeMent03En(String startTime) {
		// Same logic as getTimeMent03, with ASCII AM and PM prefixes. Hour 12 gets PM and keeps
		// the value 12.
		Calendar calendar = Calendar.getInstance();
		try {
			calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(startTime.split(":")[0]));
			calendar.set(Calendar.MINUTE, 0);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		
		StringBuffer sb = new StringBuffer();
		int hour = calendar.get(Calendar.HOUR_OF_DAY);
		int min = calendar.get(Calendar.MINUTE);
		if (hour > 12){
			hour = hour - 12;
			sb.append("PM ");
		} else if (hour == 12){
			sb.append("PM ");
		} else {
			sb.append("AM ");
		}
		
		sb.append(StringHandler.getZeroString(hour, 2));
		sb.append(":" + StringHandler.getZeroString(min, 2));
		
		return sb.toString();
	}
	
	/* 20141202133438 */
	public static String getTimeInString(long currentTimeMillis){
		// Compact yyyyMMddHHmmss form, the layout that getTimeInMillis(String) and add(String,
		// ...) parse; 2014-12-02 13:34:38 gives 20141202133438.
		StringBuffer stringBuffer = new StringBuffer();
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(new Date(currentTimeMillis));
		stringBuffer.append(StringHandler.getZeroString(calendar.get(Calendar.YEAR), 4))			/* year */
			.append(StringHandler.getZeroString(calendar.get(Calendar.MONTH) + 1, 2))			/* month */
			.append(StringHandler.getZeroString(calendar.get(Calendar.DATE), 2))				/* date */
			.append(StringHandler.getZeroString(calendar.get(Calendar.HOUR_OF_DAY), 2))			/* hour */
			.append(StringHandler.getZeroString(calendar.get(Calendar.MINUTE), 2))				/* min */
			.append(StringHandler.getZeroString(calendar.get(Calendar.SECOND), 2));				/* sec */
		return stringBuffer.toString();
	}
	
	/* 2015.01.01 */
	public static String getLogTime(long currentTimeMillis, int gubun){
		// gubun picks the separators: 2 gives 2015.01.01, 3 gives 2015-01-01, 4 puts suffix
		// characters after the year, month and day, and any other value gives 20150101. The year
		// is appended as a raw int, not through getZeroString.
		StringBuffer stringBuffer = new StringBuffer();
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(new Date(currentTimeMillis));
		// Fields are read in GMT+9 whatever the device zone. Setting the zone after setTime keeps
		// the instant.
		calendar.setTimeZone(TimeZone.getTimeZone("GMT+9"));
		stringBuffer.append(calendar.get(Calendar.YEAR));
		if (gubun == 2){
			stringBuffer.append(".");
		} else if (gubun == 3){
			stringBuffer.append("-");
		} else if (gubun == 4){
			stringBuffer.append("\ub144 ");
		}
		stringBuffer.append(StringHandler.getZeroString(calendar.get(Calendar.MONTH) + 1, 2));
		if (gubun == 2){
			stringBuffer.append(".");
		} else if (gubun == 3){
			stringBuffer.append("-");
		} else if (gubun == 4){
			stringBuffer.append("\uc6d4");
		}
		stringBuffer.append(StringHandler.getZeroString(calendar.get(Calendar.DATE), 2));
		if (gubun == 4){
			stringBuffer.append("\uc77c");
		}
		return stringBuffer.toString();
	}
	
	public static String getLogTime(long currentTimeMillis, int gubun, TimeZone tz){
		// Same as getLogTime(long, int) but read in tz. It adds gubun 5, which uses the gubun 4
		// suffixes and then appends the twelve-hour time from getTimeMent02 in the same zone.
		StringBuffer stringBuffer = new StringBuffer();
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(new Date(currentTimeMillis));
		calendar.setTimeZone(tz);
		stringBuffer.append(calendar.get(Calendar.YEAR));
		if (gubun == 2){
			stringBuffer.append(".");
		} else if (gubun == 3){
			stringBuffer.append("-");
		} else if (gubun == 4){
			stringBuffer.append("\ub144 ");
		} else if (gubun == 5){
			stringBuffer.append("\ub144 ");
		}
		stringBuffer.append(StringHandler.getZeroString(calendar.get(Calendar.MONTH) + 1, 2));
		if (gubun == 2){
			stringBuffer.append(".");
		} else if (gubun == 3){
			stringBuffer.append("-");
		} else if (gubun == 4){
			stringBuffer.append("\uc6d4");
		} else if (gubun == 5){
			stringBuffer.append("\uc6d4");
		}
		
		stringBuffer.append(StringHandler.getZeroString(calendar.get(Calendar.DATE), 2));
		if (gubun == 4){
			stringBuffer.append("\uc77c ");
		}
		if (gubun == 5){
			stringBuffer.append("\uc77c ");
		}
		
		if (gubun == 5){
			// The day suffix already ends in a space, so gubun 5 leaves two spaces between the
			// date and the time.
			stringBuffer.append(" " + getTimeMent02(currentTimeMillis, tz));
		}
		
		return stringBuffer.toString();
	}
	
	public static String getLogTime(long currentTimeMillis){
		// yyyyMMdd in the default zone, the same digits that getYearMonthDateString returns.
		StringBuffer stringBuffer = new StringBuffer();
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(new Date(currentTimeMillis));
		
		stringBuffer.append(StringHandler.getZeroString(calendar.get(Calendar.YEAR), 4));
		stringBuffer.append(StringHandler.getZeroString(calendar.get(Calendar.MONTH) + 1, 2));
		stringBuffer.append(StringHandler.getZeroString(calendar.get(Calendar.DATE), 2));
		return stringBuffer.toString();
	}
	public static String getShortLogTime(long currentTimeMillis){
		StringBuffer stringBuffer = new StringBuffer();
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(new Date(currentTimeMillis));
		// Drops the first two year digits, so 2014-12-02 gives 141202.
		String year = StringHandler.getZeroString(calendar.get(Calendar.YEAR), 4);
		stringBuffer.append(year.substring(2));
		stringBuffer.append(StringHandler.getZeroString(calendar.get(Calendar.MONTH) + 1, 2));
		stringBuffer.append(StringHandler.getZeroString(calendar.get(Calendar.DATE), 2));
		return stringBuffer.toString();
	}
	
	public static String getDateYear(){
		// Current year in the default zone as a four-digit string.
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(new Date(System.currentTimeMillis()));
		String year = StringHandler.getZeroString(calendar.get(Calendar.YEAR), 4);
		return year;
	}
	
	public static long getTimeInMillis(int year, int month, int date, int hourOfDay, int minute, int second) {
		// month is 1-based here and is converted to Calendar's 0-based month. Out-of-range values
		// roll over because Calendar is lenient by default. MILLISECOND is not set, so it keeps
		// the value it had from the current time.
		Calendar calendar = Calendar.getInstance();
		calendar.set(year, month - 1, date, hourOfDay, minute, second);
		return calendar.getTime().getTime();
	}
	
	public static long getTimeInMillis(String str) {
		// Expects at least 14 leading digits in yyyyMMddHHmmss order. A shorter string throws
		// StringIndexOutOfBoundsException, and a non-digit throws NumberFormatException.
		return getTimeInMillis(Integer.parseInt(str.substring(0, 4)),	/* year */
				Integer.parseInt(str.substring(4, 6)),				/* month */
				Integer.parseInt(str.substring(6, 8)),				/* date */
				Integer.parseInt(str.substring(8, 10)),				/* hourOfDay */
				Integer.parseInt(str.substring(10, 12)),			/* minute */
				Integer.parseInt(str.substring(12, 14)));			/* second */
	}
	
	public static int getYearMonthDate(long currentTimeMillis) {
		// Returns the date as an int such as 20141202, which fits in int range for four-digit
		// years.
		Calendar calendar = Calendar.getInstance();
		StringBuffer buffer = new StringBuffer();
		calendar.setTime(new Date(currentTimeMillis));
		
		buffer.append(StringHandler.getZeroString(calendar.get(Calendar.YEAR), 4));
		buffer.append(StringHandler.getZeroString(calendar.get(Calendar.MONTH) + 1, 2));
		buffer.append(StringHandler.getZeroString(calendar.get(Calendar.DATE), 2));
		return Integer.parseInt(buffer.toString());
	}
	
	public static String getYearMonthDateString(long currentTimeMillis) {
		Calendar calendar = Calendar.getInstance();
		StringBuffer buffer = new StringBuffer();
		calendar.setTime(new Date(currentTimeMillis));
		
		buffer.append(StringHandler.getZeroString(calendar.get(Calendar.YEAR), 4));
		buffer.append(StringHandler.getZeroString(calendar.get(Calendar.MONTH) + 1, 2));
		buffer.append(StringHandler.getZeroString(calendar.get(Calendar.DATE), 2));
		return buffer.toString();
	}
	
	public static int getDate(long currentTimeMillis) {
		// Round-trips the day of month through a string, so the result equals Calendar.DATE, 1 to
		// 31.
		Calendar calendar = Calendar.getInstance();
		StringBuffer buffer = new StringBuffer();
		calendar.setTime(new Date(currentTimeMillis));
		
		buffer.append(calendar.get(Calendar.DATE));
		return Integer.parseInt(buffer.toString());
	}
	
	public static int getHourMinute(long currentTimeMillis) {
		// Concatenates HH and mm and parses the result, so 13:05 gives 1305, and 00:05 gives 5
		// once the leading zeros are lost.
		StringBuffer stringBuffer = new StringBuffer();
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(new Date(currentTimeMillis));
		stringBuffer.append(StringHandler.getZeroString(calendar.get(Calendar.HOUR_OF_DAY), 2))
		.append(StringHandler.getZeroString(calendar.get(Calendar.MINUTE), 2));
		return Integer.parseInt(stringBuffer.toString());
	}
	
	public static int getHour(long currentTimeMillis) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(new Date(currentTimeMillis));
		
		return calendar.get(Calendar.HOUR_OF_DAY);
	}
	
	public static int getDayOfWeek(long timeMillis){
		// Uses Calendar numbering: SUNDAY is 1 through SATURDAY 7.
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(new Date(timeMillis));
		return calendar.get(Calendar.DAY_OF_WEEK);
	}
	
	public static int getMinuteTimeOfHour(long timeMillis){
		// Minutes since midnight in the default zone, so 13:05 gives 13 * 60 + 5 = 785.
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(new Date(timeMillis));
		return calendar.get(Calendar.HOUR_OF_DAY) * 60 + calendar.get(Calendar.MINUTE);
	}
	
	public static String add(String timeInString, int calType, int amount) {
		// timeInString must be the 14-digit form, and calType is a Calendar field constant such as
		// Calendar.DATE. add carries into larger fields, so 20141231235959 plus one SECOND gives
		// 20150101000000.
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(getTimeInMillis(timeInString));
		calendar.add(calType, amount);
		
		return new StringBuffer()
			.append(StringHandler.getZeroString(calendar.get(Calendar.YEAR), 4))			/* year */
			.append(StringHandler.getZeroString(calendar.get(Calendar.MONTH) + 1, 2))		/* month */
			.append(StringHandler.getZeroString(calendar.get(Calendar.DATE), 2))			/* date */
			.append(StringHandler.getZeroString(calendar.get(Calendar.HOUR_OF_DAY), 2))		/* hour */
			.append(StringHandler.getZeroString(calendar.get(Calendar.MINUTE), 2))			/* min */
			.append(StringHandler.getZeroString(calendar.get(Calendar.SECOND), 2))			/* sec */
			.toString();
	}
	
	public static String add(long timeMillis, int calType, int amount) {
		// Same addition and output layout as the String overload, starting from epoch
		// milliseconds.
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(timeMillis);
		calendar.add(calType, amount);
		
		return new StringBuffer()
			.append(StringHandler.getZeroString(calendar.get(Calendar.YEAR), 4))				/* year */
			.append(StringHandler.getZeroString(calendar.get(Calendar.MONTH) + 1, 2))			/* month */
			.append(StringHandler.getZeroString(calendar.get(Calendar.DATE), 2))					/* date */
			.append(StringHandler.getZeroString(calendar.get(Calendar.HOUR_OF_DAY), 2))			/* hour */
			.append(StringHandler.getZeroString(calendar.get(Calendar.MINUTE), 2))				/* min */
			.append(StringHandler.getZeroString(calendar.get(Calendar.SECOND), 2))				/* sec */
			.toString();
	}
	
	public static float getYear(String date){
		// Returns the number of years from date (yyyy-MM-dd) back to today, positive when date
		// lies in the past. Both Calendars are filled the same way from dash-separated strings,
		// and only year, month and day are set, so on both the time of day comes from the current
		// instant.
		String localCurYyyyMmDd = getLogTimeString();
		float yearTemp = 0;
		Calendar dueDate = Calendar.getInstance();
		// The month lies between the first two dashes and the day after the last dash. A string
		// without dashes makes substring throw StringIndexOutOfBoundsException.
		int indexOfFirstDash = date.indexOf("-", 0);
		int indexOfLastDash = date.indexOf("-", indexOfFirstDash + 1);
		dueDate.set(Integer.parseInt(date.substring(0, indexOfFirstDash)),				/* year */
				Integer.parseInt(date.substring(indexOfFirstDash + 1, indexOfLastDash)),/* month */
				Integer.parseInt(date.substring(date.lastIndexOf("-") + 1, date.length())));			/* date */
		
		Calendar now = Calendar.getInstance();
		indexOfFirstDash = localCurYyyyMmDd.indexOf("-", 0);
		indexOfLastDash = localCurYyyyMmDd.indexOf("-", indexOfFirstDash + 1);
		now.set(Integer.parseInt(localCurYyyyMmDd.substring(0, indexOfFirstDash)),		/* year */
				Integer.parseInt(localCurYyyyMmDd.substring(indexOfFirstDash + 1, indexOfLastDash)),						/* month */
				Integer.parseInt(localCurYyyyMmDd.substring(localCurYyyyMmDd.lastIndexOf("-") + 1, localCurYyyyMmDd.length())));		/* date */

		long diff = now.getTime().getTime() - dueDate.getTime().getTime(); 		//result in millis
		// millis per day, then days per year
		yearTemp = diff / 8.64E07F / 365.0F;
		
		// A gap of 730 days is 63,072,000,000 ms, which gives 63,072,000,000 / 86,400,000 / 365 =
		// 2.0; leap days are not counted separately.
		return yearTemp;
	}
	
	public static boolean isInDate(String startTime, String endTime) {
		// Null bounds count as in range. Bounds may contain dashes, spaces and colons, which are
		// stripped to reach the 14-digit form.
		boolean isInDate = false;

		if(startTime == null || endTime == null)
			return true;
		
		// a start time containing "0000" is treated as always in range
		if (startTime.contains("0000")){
			isInDate = true;
			return isInDate;
		}
			
		long current = System.currentTimeMillis();
		long start =TimeUtils.getTimeInMillis(startTime.replace("-", "").replace(" ", "").replace(":", ""));
		long end =TimeUtils.getTimeInMillis(endTime.replace("-", "").replace(" ", "").replace(":", ""));
		
		// Both comparisons are strict, so the exact start or end millisecond counts as outside the
		// range.
		if(current > start && current < end){
			isInDate = true;
		}
			
		return isInDate;
	}
	
	/**
	 *  Returns 0 if the current time is within the range, -1 if it is past the end, 1 if it is before the start.
	 */
	public static int checkRangeDate(String startTime, String endTime) {
		// Null bounds, or a start that contains 0000, return 0, the in-progress value.
		int result = 0;
		
		if(startTime == null || endTime == null)
			return result;
		
		// a start time containing "0000" is treated as always in range
		if (startTime.contains("0000"))
			return result;
		
		long current = System.currentTimeMillis();
		long start =TimeUtils.getTimeInMillis(startTime.replace("-", "").replace(" ", "").replace(":", ""));
		long end =TimeUtils.getTimeInMillis(endTime.replace("-", "").replace(" ", "").replace(":", ""));
		
		// A current time exactly equal to start or end matches no branch and stays 0.
		if(current > start && current < end){
			// 0 : in progress
		}
		else if(current > end){
			// -1 : ended
			result = -1;
		}
		else if(current < start){
			// 1 : not started yet
			result = 1;
		}
			
		return result;
	}
	
	public static String changeDateFormat(String inputDateStr){
		// Turns a dash, space and colon separated date-time into yyyy-MM-dd through getLogTime
		// with gubun 3. The input is parsed in the device zone but printed in GMT+9. Null and 0000
		// dates give an empty string.
		String outputDateStr = "";
		// a date containing "0000" has no concrete value
		if(inputDateStr == null){
			outputDateStr = "";
		}else if (inputDateStr.contains("0000")){
			outputDateStr = "";
		}else{
			outputDateStr = TimeUtils.getLogTime(TimeUtils.getTimeInMillis(inputDateStr.replace("-", "").replace(" ", "").replace(":", "")), 3);
		}
		return outputDateStr;
	}
}
