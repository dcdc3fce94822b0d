package com.lanremex.commons.solution;

import static com.lanremex.commons.Sites.at;
import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import com.lanremex.commons.utility.TransformationFactory;

class KlobucharTest {

	private static final double SPEED_OF_LIGHT = 2.99792458e8;
	// Obliquity factor at 90 degrees elevation: 1 + 16 * 0.03^3.
	private static final double F_ZENITH = 1 + 16 * Math.pow(0.03, 3);

	/** Looking straight up at longitude 0, the pierce point's local time is gs itself. */
	private static double zenithDelay(double latitude, int gs, double[] alpha, double[] beta) {
		return delay(latitude, 0, 0, 90, gs, alpha, beta);
	}

	private static double delay(double latitude, double longitude, double azimuth, double elevation, int gs,
			double[] alpha, double[] beta) {
		IonosphericDelay klobuchar = new Klobuchar().setIonAlpha(alpha).setIonBeta(beta).setGs(gs)
				.setAzimuth(azimuth).setElevation(elevation)
				.setRreceiverPosition(TransformationFactory.toXyz(at(latitude, longitude, 0)));
		return klobuchar.getDelay();
	}

	@Test
	void nightTimeKeepsOnlyTheConstantTermAndDaytimeAddsTheAmplitude() {
		double[] alpha = { 1.0e-8, 0, 0, 0 };
		double[] beta = { 144000, 0, 0, 0 };
		double night = zenithDelay(40, 0, alpha, beta);
		assertEquals(SPEED_OF_LIGHT * F_ZENITH * 5.0e-9, night, 1e-9);
		// At 14:00 local time the cosine term peaks: 5 ns plus the 10 ns amplitude.
		assertEquals(3 * night, zenithDelay(40, 50400, alpha, beta), 1e-9);
		// gs counts seconds of the week, so 14:00 on Wednesday peaks the same way.
		assertEquals(3 * night, zenithDelay(40, 3 * 86400 + 50400, alpha, beta), 1e-9);
	}

	@Test
	void clampsAmplitudePeriodAndPiercePointLatitude() {
		double[] zeros = { 0, 0, 0, 0 };
		double night = SPEED_OF_LIGHT * F_ZENITH * 5.0e-9;
		assertEquals(night, zenithDelay(40, 50400, new double[] { -1.0e-8, 0, 0, 0 }, zeros), 1e-9);
		// A zero period is raised to 72000 s, so two hours after the peak x = 2 pi / 10.
		double x = 2 * Math.PI * 7200 / 72000;
		double expected = SPEED_OF_LIGHT * F_ZENITH * (5.0e-9 + 1.0e-8 * (1 - x * x / 2 + Math.pow(x, 4) / 24));
		assertEquals(expected, zenithDelay(40, 57600, new double[] { 1.0e-8, 0, 0, 0 }, zeros), 1e-9);
		// Both pierce points lie beyond 0.416 semicircles and are held there.
		double[] byLatitude = { 1.0e-8, 1.0e-8, 0, 0 };
		assertEquals(zenithDelay(80, 50400, byLatitude, zeros), zenithDelay(85, 50400, byLatitude, zeros), 1e-9);
	}

	@Test
	void piercePointTurnsSemicirclesIntoRadiansAndTakesThePoleAt1617() {
		double[] zeros = { 0, 0, 0, 0 };
		// At 10 degrees elevation the pierce point lies psi semicircles from the receiver.
		double el = 10 / 180.0;
		double psi = 0.0137 / (el + 0.11) - 0.022;
		double f = 1 + 16 * Math.pow(0.53 - el, 3);
		// Looking south from 0.117 semicircles east, 1.5 semicircles from the pole's 1.617 where the cosine
		// is zero, the geomagnetic latitude is the pierce point's own, psi south; local time is then 14:00
		// within half a second.
		double[] byLatitude = { 1.0e-8, 1.0e-8, 0, 0 };
		assertEquals(SPEED_OF_LIGHT * f * (5.0e-9 + 1.0e-8 - 1.0e-8 * psi),
				delay(0, 0.117 * 180, 180, 10, 45346, byLatitude, zeros), 1e-6);
		// Looking east from the equator the pierce point is psi semicircles east, 43200 psi seconds later.
		double x = 2 * Math.PI * 43200 * psi / 72000;
		assertEquals(SPEED_OF_LIGHT * f * (5.0e-9 + 1.0e-8 * (1 - x * x / 2 + Math.pow(x, 4) / 24)),
				delay(0, 0, 90, 10, 50400, new double[] { 1.0e-8, 0, 0, 0 }, zeros), 1e-6);
	}

}
