/*
 * Checks the calendar conversion at the edges of a year, of month six and of leap years. It also
 * checks the reshaper on joining, on lam-alef and on Persian letters, and that other text passes
 * through unchanged.
 */
package com.renvirio.pooyapp_ranandegi;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.GregorianCalendar;

public class PersianTest {

	private static PersianCalender day(int year, int month, int dayOfMonth) {
		// Calendar months are zero-based, hence month - 1.
		return new PersianCalender(new GregorianCalendar(year, month - 1, dayOfMonth));
	}

	@Test
	public void gregorianDatesBecomeSolarHijri() {
		assertEquals("1405/09/24", day(2026, 12, 15).getDateString());
		assertEquals("09/24", day(2026, 12, 15).getMDDateString());
		assertEquals("1405/01/01", day(2026, 3, 21).getDateString());
		// A year's last day is 29 in a common year and 30 in a leap year, as these two cases show.
		assertEquals("1404/12/29", day(2026, 3, 20).getDateString());
		assertEquals("1403/12/30", day(2025, 3, 20).getDateString());
		assertEquals("1405/06/31", day(2026, 9, 22).getDateString());
		assertEquals("1405/07/01", day(2026, 9, 23).getDateString());
		assertEquals("1405/08/30", day(2026, 11, 21).getDateString());
	}

	@Test
	public void lettersTakeTheirJoiningForms() {
		assertEquals("\uFB90\uFE98\uFE8E\uFE8F", PersianReshape.reshape("کتاب"));
		assertEquals("\uFEB3\uFEFC\uFEE1", PersianReshape.reshape("سلام"));
		assertEquals("\uFB58\uFBFD \uFEA9\uFEAD", PersianReshape.reshape("پی در"));
		assertEquals("\uFEDF\uFEE0\uFEEA", PersianReshape.reshape("لله"));
	}

	@Test
	public void digitsLatinAndPunctuationStayInOrder() {
		assertEquals("12 ab:(30)", PersianReshape.reshape("12 ab:(30)"));
		// Digits are left unchanged, so reshaped numbers still parse.
		assertEquals(17, Integer.parseInt(PersianReshape.reshape("17")));
		assertEquals("\uFEB3\uFEEE\uFE8D\uFEDD 5", PersianReshape.reshape("سوال 5"));
	}
}
