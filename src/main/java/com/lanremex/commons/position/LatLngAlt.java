/*
 * Mutable geodetic position whose fields read 0 until set. getLatLng builds a fresh LatLng from
 * the current latitude and longitude and drops altitude.
 */
package com.lanremex.commons.position;

/**
 * WGS84 geodetic position: latitude and longitude in degrees, altitude in metres above the
 * ellipsoid.
 */
public class LatLngAlt {

	private double latitude;
	private double longitude;
	private double altitude;

	public double getLatitude() {
		return latitude;
	}
	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}
	public double getLongitude() {
		return longitude;
	}
	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}
	public double getAltitude() {
		return altitude;
	}
	public void setAltitude(double altitude) {
		this.altitude = altitude;
	}

	/**
	 * A new object on each call, so later setters here do not change a LatLng already returned.
	 */
	public LatLng getLatLng() {
		return new LatLng(latitude, longitude);
	}

	@Override
	public String toString() {
		return "LatLngAlt [latitude=" + latitude + ", longitude=" + longitude + ", altitude=" + altitude + "]";
	}

}
