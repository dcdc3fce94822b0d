/*
 * Holds a LatLng datum together with three double values n, e and v, each freely readable and
 * writable through getters and setters.
 */
package com.lanremex.commons.position;

public class NEV {

	private LatLng datum;
	private double n;
	private double e;
	private double v;
	
	/**
	 * With this constructor, n, e and v keep Java's default of 0.0.
	 */
	public NEV(LatLng datum) {
		this.datum = datum;
	}
	
	public NEV(LatLng datum, double n, double e, double v) {
		this.datum = datum;
		this.n = n;
		this.e = e;
		this.v = v;
	}
	
	public LatLng getDatum() {
		return datum;
	}
	public void setDatum(LatLng datum) {
		// Stores the reference given, null included, without checking it.
		this.datum = datum;
	}
	public double getN() {
		return n;
	}
	public void setN(double n) {
		this.n = n;
	}
	public double getE() {
		return e;
	}
	public void setE(double e) {
		this.e = e;
	}
	public double getV() {
		return v;
	}
	public void setV(double v) {
		this.v = v;
	}
	@Override
	public String toString() {
		return "NEV [datum=" + datum + ", n=" + n + ", e=" + e + ", v=" + v + "]";
	}
	
	
}
