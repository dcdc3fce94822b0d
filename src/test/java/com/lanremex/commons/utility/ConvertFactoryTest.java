/*
 * Checks ConvertFactory's conversions among time text, Date, Julian day, MJD, GPS week and
 * seconds, and day of year, plus Fortran-exponent parsing in MessageParser. Expected dates use the
 * Date(year - 1900, zero-based month, ...) constructors.
 */
package com.lanremex.commons.utility;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.text.ParseException;
import java.util.Date;

import org.junit.jupiter.api.Test;

/**
 * Dates are built and read in the machine's own time zone, as the library does, so these pass in
 * any zone; the times chosen lie away from daylight-saving changes.
 */
class ConvertFactoryTest {

	@Test
	void readsTimeTextWithAndWithoutSeconds() throws ParseException {
		// Year 120 is 2020 and month 2 is March. Seconds are optional, but a space in place of the
		// T is rejected.
		assertEquals(new Date(120, 2, 4, 5, 6, 0), ConvertFactory.toDate("2020-03-04T05:06"));
		assertEquals(new Date(120, 2, 4, 5, 6, 7), ConvertFactory.toDate("2020-03-04T05:06:07"));
		assertThrows(ParseException.class, () -> ConvertFactory.toDate("2020-03-04 05:06"));
		assertThrows(ParseException.class, () -> ConvertFactory.toDate("not a time"));
	}

	@Test
	void convertsCalendarDateToJulianDayAndMjdAndBack() {
		Date noon = new Date(100, 0, 1, 12, 0, 0);
		// 2000-01-01 12:00 is JD 2451545.0, and MJD subtracts 2400000.5 to give 51544.5.
		assertEquals(2451545.0, ConvertFactory.toJd(2000, 1, 1, 12, 0, 0), 1e-9);
		assertEquals(2451545.0, ConvertFactory.toJd(noon), 1e-9);
		assertEquals(51544.5, ConvertFactory.toMjd(2451545.0), 1e-9);
		assertEquals(noon, ConvertFactory.toDate(2451545.0));
	}

	@Test
	void julianDayRoundTripsAcrossMonthYearAndDayEdges() {
		// January and February take the other branch of the month and year arithmetic.
		Date[] dates = { new Date(124, 1, 29, 23, 59, 59), new Date(124, 2, 1, 0, 0, 0),
				new Date(99, 11, 31, 18, 30, 15) };
		for (Date date : dates)
			assertEquals(date, ConvertFactory.toDate(ConvertFactory.toJd(date)));
	}

	@Test
	void convertsGpsWeekAndSecondsToDateAndBack() {
		Date wednesday = new Date(120, 0, 8, 13, 14, 15);
		// 259200 + 46800 + 840 + 15 = 306855 seconds into the week.
		int gs = 3 * 86400 + 13 * 3600 + 14 * 60 + 15;
		assertEquals(2087, ConvertFactory.toGw(wednesday), 0);
		assertEquals(gs, ConvertFactory.toGs(wednesday), 1e-3);
		assertEquals(wednesday, ConvertFactory.toDate(2087, gs));
		assertEquals(ConvertFactory.toJd(wednesday), ConvertFactory.toJd(2087, gs), 1e-9);
	}

	@Test
	void gpsSecondsRunFromSundayMidnightToSaturdayNight() {
		double sunday = ConvertFactory.toJd(2020, 1, 5, 0, 0, 0);
		assertEquals(2087, ConvertFactory.toGw(sunday), 0);
		assertEquals(0, ConvertFactory.toGs(sunday), 1e-3);
		// 1980-01-06 00:00 starts GPS week 0, so its second of week is 0.
		assertEquals(0, ConvertFactory.toGs(ConvertFactory.toJd(1980, 1, 6, 0, 0, 0)), 1e-3);
		double saturday = ConvertFactory.toJd(2020, 1, 11, 23, 59, 59);
		assertEquals(2087, ConvertFactory.toGw(saturday), 0);
		// The last second of the week is 7 × 86400 - 1 = 604799.
		assertEquals(604799, ConvertFactory.toGs(saturday), 1e-3);
	}

	@Test
	void givesDayOfYear() {
		// 2021 is not a leap year, so 31 + 28 = 59 and 1 March is day 60; leap year 2020 ends on
		// day 366.
		assertEquals(60, ConvertFactory.toDayOfYear(new Date(121, 2, 1, 12, 0, 0)));
		assertEquals(366, ConvertFactory.toDayOfYear(new Date(120, 11, 31, 12, 0, 0)));
	}

	@Test
	void readsFortranExponents() {
		// D and lower-case d exponents are read as E, so 1.5D+03 is 1500.
		assertEquals(1500.0, MessageParser.parseDouble("1.5D+03"), 0);
		assertEquals(-0.025, MessageParser.parseDouble("-2.5d-02"), 0);
		assertEquals(1.23, MessageParser.parseDouble("0.123E+01"), 0);
	}

}
