/*
 * Converts once, in the constructor, from a Gregorian Calendar to a year, month and day that the
 * getters only format; the public constructor uses the current time.
 */
package com.renvirio.pooyapp_ranandegi;

import java.util.Calendar;

/**
 * Today's date in the Solar Hijri (Persian) calendar, converted from the Gregorian date.
 */
public class PersianCalender {
	private static final int[] DAYS_BEFORE_MONTH = { 0, 31, 59, 90, 120, 151, 181, 212, 243, 273, 304, 334 };
	private int year, month, day;

	public PersianCalender() {
		this(Calendar.getInstance());
	}

	PersianCalender(Calendar gregorian) {
		int gy = gregorian.get(Calendar.YEAR);
		int gm = gregorian.get(Calendar.MONTH) + 1;
		int gd = gregorian.get(Calendar.DAY_OF_MONTH);
		// From March on, the next year is used in the leap terms, so the current year's leap day
		// counts only once it has passed.
		int gy2 = (gm > 2) ? gy + 1 : gy;
		// days since the Solar Hijri epoch, counted in 33-year cycles of 12053 days
		long days = 355666 + 365L * gy + (gy2 + 3) / 4 - (gy2 + 99) / 100 + (gy2 + 399) / 400 + gd
				+ DAYS_BEFORE_MONTH[gm - 1];
		year = (int) (-1595 + 33 * (days / 12053));
		days %= 12053;
		year += 4 * (days / 1461);
		days %= 1461;
		// The first year of each four-year block has 366 days, 0 to 365; each later year has 365.
		if (days > 365) {
			year += (days - 1) / 365;
			days = (days - 1) % 365;
		}
		// the first six months have 31 days, the next ones 30
		if (days < 186) {
			// Day 185 gives month 6, day 31, and day 186 gives month 7, day 1.
			month = 1 + (int) (days / 31);
			day = 1 + (int) (days % 31);
		} else {
			month = 7 + (int) ((days - 186) / 30);
			day = 1 + (int) ((days - 186) % 30);
		}
	}

	public String getDateString() {
		return year + "/" + getMDDateString();
	}

	public String getMDDateString() {
		return String.format(java.util.Locale.US, "%02d/%02d", month, day);
	}
}
