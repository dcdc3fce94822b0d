/*
 * Holds the broadcast ephemeris as strings, so an unset term stays null. The setters follow the
 * order Crs through idot that the satellite test helper fills by index.
 */
package com.lanremex.domain;

/**
 * Broadcast ephemeris terms of one GPS navigation message, each kept as the message's text
 * (Fortran D exponents allowed) and read through MessageParser.parseDouble.
 */
public class NavigationData {

	/**
	 * Crs, Cuc/Cus, Cic/Cis and Crc are the harmonic correction terms of radius, argument of
	 * latitude and inclination.
	 */
	private String crs;
	private String delta_n;
	private String mo;
	private String cuc;
	private String eccentricity;
	private String cus;
	/**
	 * Square root of the semi-major axis; the tests square it, so 5153.7 gives a ≈ 26,560,624 m.
	 */
	private String sqrt_a;
	/**
	 * Reference time as seconds of the GPS week; 302400 is used in the tests, and a position asked
	 * for at that second is the orbit at toe.
	 */
	private String toe;
	private String cic;
	/**
	 * Node longitude in radians at the start of the week, before the Earth's rotation is taken
	 * off.
	 */
	private String big_omega;
	private String cis;
	/**
	 * Inclination in radians; π/2 gives the polar orbit used in the tests.
	 */
	private String io;
	/**
	 * Radius correction in metres, applied as Crc·cos(2u), so 100 moves a circular orbit by ±100
	 * m.
	 */
	private String crc;
	private String little_omega;
	private String omega_dot;
	private String idot;

	public String getCrs() {
		return crs;
	}
	public void setCrs(String crs) {
		this.crs = crs;
	}
	public String getDelta_n() {
		return delta_n;
	}
	public void setDelta_n(String delta_n) {
		this.delta_n = delta_n;
	}
	public String getMo() {
		return mo;
	}
	public void setMo(String mo) {
		this.mo = mo;
	}
	public String getCuc() {
		return cuc;
	}
	public void setCuc(String cuc) {
		this.cuc = cuc;
	}
	public String getEccentricity() {
		return eccentricity;
	}
	public void setEccentricity(String eccentricity) {
		this.eccentricity = eccentricity;
	}
	public String getCus() {
		return cus;
	}
	public void setCus(String cus) {
		this.cus = cus;
	}
	public String getSqrt_a() {
		return sqrt_a;
	}
	public void setSqrt_a(String sqrt_a) {
		this.sqrt_a = sqrt_a;
	}
	public String getToe() {
		return toe;
	}
	public void setToe(String toe) {
		this.toe = toe;
	}
	public String getCic() {
		return cic;
	}
	public void setCic(String cic) {
		this.cic = cic;
	}
	public String getBig_omega() {
		return big_omega;
	}
	public void setBig_omega(String big_omega) {
		this.big_omega = big_omega;
	}
	public String getCis() {
		return cis;
	}
	public void setCis(String cis) {
		this.cis = cis;
	}
	public String getIo() {
		return io;
	}
	public void setIo(String io) {
		this.io = io;
	}
	public String getCrc() {
		return crc;
	}
	public void setCrc(String crc) {
		this.crc = crc;
	}
	public String getLittle_omega() {
		return little_omega;
	}
	public void setLittle_omega(String little_omega) {
		this.little_omega = little_omega;
	}
	public String getOmega_dot() {
		return omega_dot;
	}
	public void setOmega_dot(String omega_dot) {
		this.omega_dot = omega_dot;
	}
	public String getIdot() {
		return idot;
	}
	public void setIdot(String idot) {
		this.idot = idot;
	}

}
