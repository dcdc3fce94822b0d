/*
 * Immutable pair of geodetic latitude and longitude, produced by LatLngAlt.getLatLng when altitude
 * is not needed.
 */
package com.lanremex.commons.position;

/**
 * Geodetic latitude and longitude in degrees.
 */
public class LatLng {

	private double latitude;
	private double longitude;

	public LatLng(double latitude, double longitude) {
		this.latitude = latitude;
		this.longitude = longitude;
	}

	public double getLatitude() {
		return latitude;
	}
	public double getLongitude() {
		return longitude;
	}
	@Override
	public String toString() {
		return "LatLng [latitude=" + latitude + ", longitude=" + longitude + "]";
	}

}
