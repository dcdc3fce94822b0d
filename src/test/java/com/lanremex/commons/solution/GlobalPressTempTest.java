package com.lanremex.commons.solution;

import static com.lanremex.commons.Sites.at;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import com.lanremex.commons.position.LatLngAlt;
import com.lanremex.commons.utility.TransformationFactory;

class GlobalPressTempTest {

	// Week 2087 begins on 5 January 2020, week 2113 on 5 July 2020.
	private static final int JANUARY = 2087;
	private static final int JULY = 2113;

	private static GlobalPressTemp model(LatLngAlt site, int gw) {
		return new GlobalPressTemp().setZHD_Gw_Gs_vecSite(gw, 300000, TransformationFactory.toXyz(site));
	}

	/** Slant delay at 5 degrees over the zenith delay, which is the mapping factor there. */
	private static double lowMappingFactor(LatLngAlt site, int gw) {
		GlobalPressTemp gpt = model(site, gw);
		return gpt.setElevation(5).getDelay() / gpt.setElevation(90).getDelay();
	}

	@Test
	void givesZenithAndLowElevationHydrostaticDelay() {
		TroposphericDelay gpt = model(at(37.5, 127, 50), JANUARY).setElevation(90);
		double zenith = gpt.getDelay();
		// About 2.3 m at sea level, and about 10 times that at 5 degrees.
		assertEquals(2.3, zenith, 0.1);
		assertEquals(10.15, lowMappingFactor(at(37.5, 127, 50), JANUARY), 0.1);
		assertEquals(2.3, model(at(-33.9, 151.2, 50), JANUARY).setElevation(90).getDelay(), 0.1);
		assertEquals(10.15, lowMappingFactor(at(-33.9, 151.2, 50), JANUARY), 0.1);
	}

	@Test
	void delayShrinksWithHeightAndMappingPeaksInLocalWinter() {
		double sea = model(at(37.5, 127, 0), JANUARY).setElevation(90).getDelay();
		double high = model(at(37.5, 127, 2000), JANUARY).setElevation(90).getDelay();
		// Pressure falls by about a fifth over the first 2 km.
		assertEquals(0.78, high / sea, 0.03);
		assertTrue(lowMappingFactor(at(37.5, 127, 50), JANUARY) > lowMappingFactor(at(37.5, 127, 50), JULY));
		assertTrue(lowMappingFactor(at(-33.9, 151.2, 50), JULY) > lowMappingFactor(at(-33.9, 151.2, 50), JANUARY));
	}

}
