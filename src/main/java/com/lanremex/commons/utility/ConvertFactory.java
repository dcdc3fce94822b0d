/*
 * Converts between calendar dates, Julian dates (JD), modified JD and GPS week/second counts, with
 * the JD as the hub. A Date becomes a JD through a closed-form day count, and a JD becomes a Date
 * again through a floor-based calendar inversion. GPS values are measured from JD 2444244.5.
 */
package com.lanremex.commons.utility;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class ConvertFactory {
	

	/** Date <-> Jd <-> GPS week / seconds **/


	public static Date toDate(String stringDate) throws ParseException {
		SimpleDateFormat minuteFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm");
		SimpleDateFormat secondFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
		// The minute pattern must match, or the ParseException propagates; the seconds pattern
		// replaces the result only when it also parses.
		Date date = minuteFormat.parse(stringDate);
		try {
			date = secondFormat.parse(stringDate);
		} catch (Exception e) {}
		return date;
	}


	public static Date toDate(int gw, int gs) {
		/**
		 * 6 Jan 1980 00:00:00, start of GPS time
		 */
		Date base = new Date(80, 0, 6, 0, 0, 0);
		double jd_epoch = toJd(base);
		// Each week adds 7 days and the seconds become a fraction of a day, e.g. week 1 with 86400
		// s gives the epoch JD plus 8.
		return toDate(jd_epoch + gw * 7 + gs / (24.0 * 3600.0));
	}


	public static Date toDate(double jd) {
		double Z = Math.floor(jd + 0.5);
		// fixed Gregorian offset instead of the century correction
		double B = Z + 1537;
		double C = Math.floor((B-122.1)/365.25);
		double D = Math.floor(365.25*C);
		double G = Math.floor((B-D)/30.6001);
		double day = B - D - Math.floor(30.6001*G) + (jd + 0.5) - (int)(jd + 0.5);
		double hour = (day-(int)day)*24;
		double min = (hour-(int)hour)*60;
		double sec = (min-(int)min)*60;
		// Rounding can give 60 seconds; the lenient Date constructor rolls that into the next
		// minute.
		sec=Math.round(sec);
		min=Math.floor(min);
		hour=Math.floor(hour);
		day=Math.floor(day);
		double month = G-1-12*Math.floor(G/14.0);
		double year = C-4715-Math.floor((7+month)/10.0);
		return new Date((int)year-1900, (int)month-1, (int)day, (int)hour, (int)min, (int)sec);
	}


	public static double toJd(Date date) {
		return toJd(date.getYear()+1900,date.getMonth()+1,date.getDate(),date.getHours(), date.getMinutes(), date.getSeconds());
	}


	public static double toJd(int year, int month, int day, int hour, int min, int sec) {
		double fd = ((sec/60.0+min)/60.0+hour)/24.0;
		// For 1980-01-06 00:00 this gives 726660 - 3465 + 30 + 6 + 1721013.5 = 2444244.5.
		return (367*year-Math.floor(7*(year+Math.floor((month+9)/12.0))/4.0)+Math.floor((275*month)/9.0)+day+1721013.5) + fd;
	}


	public static double toJd(int GPSWeek, int GPSSec) {
		return toJd(toDate(GPSWeek, GPSSec));
	}


	public static double toMjd(double jd) {
		return jd - 2400000.5;
	}


	public static double toGw(double jd) {
		return Math.floor((jd - 2444244.5) / 7.0);
	}

	
	public static double toGw(Date date) {
		double jd = toJd(date);
		return toGw(jd);
	}


	public static double toGs(double jd) {
		double Z = Math.floor(jd + 0.5);
		double B = Z + 1537;
		double C = Math.floor((B-122.1)/365.25);
		double D = Math.floor(365.25*C);
		double G = Math.floor((B-D)/30.6001);
		// The whole-day count modulo 7 gives a weekday index, added below as E + 1 days.
		double E = Math.floor(jd + 0.5) % 7;
		double day=B-D-Math.floor(30.6001*G)+(jd + 0.5)-(int)jd;
		double gs = (day - (int)day + E + 1) * (24 * 60 * 60);
		return gs % 604800.0;
	}

	public static double toGs(Date date) {
		double jd = toJd(date);
		return toGs(jd);
	}

	/**
	 * From date to day of year
	 */
	public static int toDayOfYear(Date date) {
		// The builder's default time zone decides where each day starts.
		Calendar cal = new Calendar.Builder().setInstant(date).build();
		return cal.get(Calendar.DAY_OF_YEAR);
    }

}
