/*
 * Mutable ECEF coordinate triple. The no-argument constructor leaves it at the origin (0, 0, 0),
 * and toString is what the example prints.
 */
package com.lanremex.commons.position;

/**
 * Earth-centred, earth-fixed (ECEF) position in metres.
 */
public class XYZ {

	private double x;
	private double y;
	private double z;

	public XYZ() {

	}

	public XYZ(double x, double y, double z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public double getX() {
		return x;
	}
	public void setX(double x) {
		this.x = x;
	}
	public double getY() {
		return y;
	}
	public void setY(double y) {
		this.y = y;
	}
	public double getZ() {
		return z;
	}
	public void setZ(double z) {
		this.z = z;
	}
	@Override
	public String toString() {
		return "XYZ [x=" + x + ", y=" + y + ", z=" + z + "]";
	}

}
