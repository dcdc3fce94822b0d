/*
 * Checks geodetic-to-ECEF conversion on the WGS84 ellipsoid and its inverse, north-east-vertical
 * offsets about a datum, and azimuth and elevation of a target. Results are compared with known
 * geometry.
 */
package com.lanremex.commons.utility;

import static com.lanremex.commons.Sites.at;
import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import com.lanremex.commons.position.AzElAngle;
import com.lanremex.commons.position.LatLngAlt;
import com.lanremex.commons.position.NEV;
import com.lanremex.commons.position.XYZ;

class TransformationFactoryTest {

	/**
	 * WGS84 semi-major axis in metres; the flattening 1/298.257223563 appears below.
	 */
	private static final double A = 6378137;

	@Test
	void geodeticToEcefAndBackWithinAMillimetre() {
		// One site is north-east and one south-west, so signs are checked in both hemispheres.
		for (LatLngAlt site : new LatLngAlt[] { at(37.5665, 126.978, 123.456), at(-33.9, -70.6, 500) }) {
			XYZ xyz = TransformationFactory.toXyz(site);
			LatLngAlt back = TransformationFactory.toLatLngAlt(xyz);
			assertEquals(site.getLatitude(), back.getLatitude(), 1e-8);
			assertEquals(site.getLongitude(), back.getLongitude(), 1e-8);
			assertEquals(site.getAltitude(), back.getAltitude(), 1e-3);
			assertEquals(site.getLatitude(), back.getLatLng().getLatitude(), 1e-8);
			assertEquals(site.getLongitude(), back.getLatLng().getLongitude(), 1e-8);
		}
	}

	@Test
	void placesEquatorAndPoleOnTheEllipsoid() {
		// At the equator, longitude 90° lies on +Y at a + h. At the pole z is b + h, with b = a(1
		// - f).
		XYZ equator = TransformationFactory.toXyz(at(0, 90, 10));
		assertEquals(0, equator.getX(), 1e-6);
		assertEquals(A + 10, equator.getY(), 1e-6);
		XYZ pole = TransformationFactory.toXyz(at(90, 0, 10));
		assertEquals(A * (1 - 1 / 298.257223563) + 10, pole.getZ(), 1e-6);
	}

	@Test
	void givesNorthEastVerticalAboutTheDatum() {
		XYZ datum = TransformationFactory.toXyz(at(37.5, 127, 0));
		// The target is given first and the datum second; the datum comes back as geodetic through
		// getDatum.
		NEV above = TransformationFactory.toTopo(TransformationFactory.toXyz(at(37.5, 127, 100)), datum);
		assertEquals(0, above.getN(), 1e-6);
		assertEquals(0, above.getE(), 1e-6);
		assertEquals(100, above.getV(), 1e-6);
		assertEquals(37.5, above.getDatum().getLatitude(), 1e-9);
		assertEquals(127, above.getDatum().getLongitude(), 1e-9);
		// 0.001 degree of latitude is about 111 m to the north.
		NEV north = TransformationFactory.toTopo(TransformationFactory.toXyz(at(37.501, 127, 0)), datum);
		// A degree of latitude is about 111 km, so 0.001° is about 111 m north, with no east part.
		assertEquals(111, north.getN(), 1);
		assertEquals(0, north.getE(), 1e-6);
	}

	@Test
	void givesAzimuthAndElevationOfATarget() {
		// At latitude 0, longitude 0, local north is +Z, east is +Y and up is +X. So +Y gives
		// azimuth 90, -Y gives -90 (not 270), +Z gives 0 and +X gives elevation 90.
		XYZ datum = new XYZ(A, 0, 0);
		AzElAngle east = TransformationFactory.toAzEl(new XYZ(A, 1000, 0), datum);
		assertEquals(90, east.getDegreeAzimuth(), 1e-9);
		assertEquals(Math.PI / 2, east.getRadianAzimuth(), 1e-12);
		assertEquals(0, east.getDegreeElevation(), 1e-9);
		assertEquals(-90, TransformationFactory.toAzEl(new XYZ(A, -1000, 0), datum).getDegreeAzimuth(), 1e-9);
		assertEquals(0, TransformationFactory.toAzEl(new XYZ(A, 0, 1000), datum).getDegreeAzimuth(), 1e-9);
		AzElAngle overhead = TransformationFactory.toAzEl(new XYZ(A + 1000, 0, 0), datum);
		assertEquals(90, overhead.getDegreeElevation(), 1e-9);
		assertEquals(Math.PI / 2, overhead.getRadianElevation(), 1e-12);
	}

}
