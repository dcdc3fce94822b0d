package com.lanremex.commons;

import com.lanremex.commons.position.LatLngAlt;

/** Builds the geodetic sites the tests start from. */
public class Sites {

	public static LatLngAlt at(double latitude, double longitude, double altitude) {
		LatLngAlt site = new LatLngAlt();
		site.setLatitude(latitude);
		site.setLongitude(longitude);
		site.setAltitude(altitude);
		return site;
	}

}
