/*
 * Checks satellite positions from broadcast terms against cases with known answers. These are a
 * circular polar orbit at the pole and at the node, a real broadcast orbit's radius, travel time
 * against range, and Earth rotation over the travel time. The eph helper maps sixteen strings to
 * NavigationData, and polar builds the closed-form orbit.
 */
package com.lanremex.commons.satellite;

import static com.lanremex.commons.Sites.at;
import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import com.lanremex.commons.position.XYZ;
import com.lanremex.commons.utility.TransformationFactory;
import com.lanremex.domain.NavigationData;

class GpsSatellitePositionTest {

	/**
	 * Earth rotation rate in rad/s. It predicts where the node has turned by toe and how far a
	 * point turns during signal travel.
	 */
	private static final double OMEGA_E = 7.2921151467e-5;

	/**
	 * Broadcast terms in the order Crs, Delta_n, Mo, Cuc, e, Cus, sqrt(A), toe, Cic, Omega0, Cis,
	 * i0, Crc, omega, Omega_dot, idot.
	 */
	private static NavigationData eph(String... t) {
		// Fewer than sixteen strings throws ArrayIndexOutOfBoundsException, and a wrong order
		// silently swaps terms.
		NavigationData eph = new NavigationData();
		eph.setCrs(t[0]);
		eph.setDelta_n(t[1]);
		eph.setMo(t[2]);
		eph.setCuc(t[3]);
		eph.setEccentricity(t[4]);
		eph.setCus(t[5]);
		eph.setSqrt_a(t[6]);
		eph.setToe(t[7]);
		eph.setCic(t[8]);
		eph.setBig_omega(t[9]);
		eph.setCis(t[10]);
		eph.setIo(t[11]);
		eph.setCrc(t[12]);
		eph.setLittle_omega(t[13]);
		eph.setOmega_dot(t[14]);
		eph.setIdot(t[15]);
		return eph;
	}

	private static final NavigationData BROADCAST = eph("-1.12500000000D+01", "4.51554232110D-09",
			"2.00000000000D-01", "-5.85243105888D-07", "5.00000000000D-03", "8.44150781631D-06",
			"5.15370000000D+03", "3.02400000000D+05", "1.49011611938D-08", "-1.43310000000D+00",
			"-7.45058059692D-08", "9.60000000000D-01", "2.11093750000D+02", "5.00000000000D-01",
			"-8.05069248100D-09", "3.21441960000D-10");

	private static double norm(XYZ p) {
		return Math.sqrt(p.getX() * p.getX() + p.getY() * p.getY() + p.getZ() * p.getZ());
	}

	/** A circular orbit at 90 degrees inclination, its only correction Crc = 100 m. */
	private static NavigationData polar(double meanAnomaly, double perigee) {
		// Eccentricity and all corrections but Crc are zero, Omega0 is 1.0 rad and Omega_dot is 0,
		// so radius and angles follow in closed form.
		return eph("0", "0", Double.toString(meanAnomaly), "0", "0", "0", "5153.7", "302400", "0", "1.0", "0",
				Double.toString(Math.PI / 2), "100", Double.toString(perigee), "0", "0");
	}

	@Test
	void placesACircularPolarOrbitOverThePoleAndTheNode() {
		double a = 5153.7 * 5153.7;
		// At toe the argument of latitude is Mo + omega: 90 degrees over the pole, 0 at the node.
		XYZ pole = new GpsSatellitePosition().setEph(polar(0.3, Math.PI / 2 - 0.3)).getSatellitePosition(302400);
		assertEquals(0, pole.getX(), 1e-6);
		assertEquals(0, pole.getY(), 1e-6);
		// The argument of latitude is 90° here, so cos(2u) = -1 and the radius is a - 100. At the
		// node u = 0 gives a + 100, as checked below.
		assertEquals(a - 100, pole.getZ(), 1e-6);
		XYZ node = new GpsSatellitePosition().setEph(polar(-0.3, 0.3)).getSatellitePosition(302400);
		// 7.2921151467e-5 × 302400 ≈ 22.05 rad, so the node lies near -21.05 rad, and cos and sin
		// handle the wrap.
		double nodeLongitude = 1.0 - OMEGA_E * 302400;
		assertEquals((a + 100) * Math.cos(nodeLongitude), node.getX(), 1e-6);
		assertEquals((a + 100) * Math.sin(nodeLongitude), node.getY(), 1e-6);
		assertEquals(0, node.getZ(), 1e-6);
	}

	@Test
	void placesABroadcastOrbitAtGpsRadius() {
		double a = 5153.7 * 5153.7;
		XYZ p = new GpsSatellitePosition().setEph(BROADCAST).getSatellitePosition(302400 + 1800);
		// Eccentricity 0.005 lets the radius vary by about a·0.005 ≈ 133 km, and the extra 1000 m
		// covers the correction terms.
		assertEquals(a, norm(p), a * 0.005 + 1000);
	}

	@Test
	void travelTimeTimesLightSpeedIsTheRangeFromTheSendingPosition() {
		GpsSatellitePosition sat = new GpsSatellitePosition().setEph(BROADCAST);
		XYZ receiver = TransformationFactory.toXyz(at(37.5665, 126.978, 38));
		double gs = 302400 + 600;
		double stt = sat.getSignalTransmissionTime(gs, receiver);
		XYZ sent = sat.getSatellitePosition(gs - stt);
		XYZ range = new XYZ(sent.getX() - receiver.getX(), sent.getY() - receiver.getY(), sent.getZ() - receiver.getZ());
		// The range from the position at gs - stt must equal c·stt within 3 cm, so stt is
		// consistent with the position it produces.
		assertEquals(norm(range), stt * 2.99792458e8, 0.03);
	}

	@Test
	void rotatesThePositionWithTheEarthOverTheTravelTime() {
		double stt = 0.075;
		double angle = OMEGA_E * stt;
		// No ephemeris is set, because rotation needs only the point and the time. The angle is
		// about 5.47e-6 rad, which moves a point 2.24e7 m from the axis by about 122 m, while z
		// stays exactly unchanged.
		XYZ rotated = new GpsSatellitePosition().getRotateSatellitePosition(new XYZ(2.0e7, 1.0e7, 1.5e7), stt);
		assertEquals(2.0e7 * Math.cos(angle) + 1.0e7 * Math.sin(angle), rotated.getX(), 1e-6);
		assertEquals(-2.0e7 * Math.sin(angle) + 1.0e7 * Math.cos(angle), rotated.getY(), 1e-6);
		assertEquals(1.5e7, rotated.getZ(), 0);
	}

}
