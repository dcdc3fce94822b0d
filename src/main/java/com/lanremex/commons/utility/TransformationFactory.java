package com.lanremex.commons.utility;

import com.lanremex.commons.position.AzElAngle;
import com.lanremex.commons.position.LatLngAlt;
import com.lanremex.commons.position.NEV;
import com.lanremex.commons.position.XYZ;

public class TransformationFactory {
	
	/**
	 *  XYZ <-> LatLngAlt <-> NEV <-> AzElAngle
	 */
	
	public static XYZ toXyz(LatLngAlt gd) {
		// semi major axis of reference ellipsoid
		double a = 6378137;
		// flattening of reference ellipsoid
		double f = 1 / 298.257223563;

		double LAT = Math.toRadians(gd.getLatitude());
		double LON = Math.toRadians(gd.getLongitude());
		double H = gd.getAltitude();
		// First eccentricity from flattening: e² = 2f − f².
		double e = Math.sqrt(2.0 * f - Math.pow(f, 2.0));
		double N = a / Math.sqrt(1 - e * e * Math.pow(Math.sin(LAT), 2.0));
		double b = a * (1.0 - f);
		// Z uses b²/a²·N, which equals (1 − e²)N; latitude 0, longitude 0, altitude 0 gives
		// (6378137, 0, 0).
		XYZ xyz = new XYZ(
			(N + H) * Math.cos(LAT) * Math.cos(LON),
			(N + H) * Math.cos(LAT) * Math.sin(LON),
			(b*b/(a*a)*N + H) * Math.sin(LAT)
		);
		return xyz;
	}

	public static NEV toTopo(XYZ xyz, XYZ datum) {
		// The datum's geodetic latitude and longitude set the local north, east and up axes.
		LatLngAlt truePos = toLatLngAlt(datum);
		NEV nev = new NEV(truePos.getLatLng());
		double lat = Math.toRadians(truePos.getLatitude());
		double lon = Math.toRadians(truePos.getLongitude());
		double cos_lat = Math.cos(lat);
		double sin_lat = Math.sin(lat);
		double cos_lon = Math.cos(lon);
		double sin_lon = Math.sin(lon);
		double dx = xyz.getX() - datum.getX();
		double dy = xyz.getY() - datum.getY();
		double dz = xyz.getZ() - datum.getZ();
		nev.setN((-sin_lat*cos_lon)*dx + (-sin_lat*sin_lon)*dy + (cos_lat)*dz);
		nev.setE((-sin_lon)*dx + (cos_lon)*dy);
		// V lies along the ellipsoid normal, positive upward.
		nev.setV((cos_lat*cos_lon)*dx + (cos_lat*sin_lon)*dy + (sin_lat)*dz);
		return nev;
	}

	public static LatLngAlt toLatLngAlt(XYZ xyz) {
		LatLngAlt latLngAlt = new LatLngAlt();

		// WGS84 parameters
		final double a = 6378137; // radius 
		final double f = 1 / 298.257223563;

		double X = xyz.getX();
		double Y = xyz.getY();
		double Z = xyz.getZ();
		// Semi-minor axis of the Earth ellipsoid
		double b = a * (1 - f);
		// Square of earth radius
		double aSQ = a*a;
		double bSQ = b*b;
		// Eccentricity squared
		double eSQ = (aSQ - bSQ) / aSQ;
		// Longitude within -180 to 180 degrees
		double Lon = Math.atan2(Y, X) * 180.0 / Math.PI;
		if (Lon > 180.0) {Lon -= 360.0;}
		else if (Lon < -180.0) {Lon += 360.0;}
		// Distance from Z-axis
		double p = Math.sqrt(X*X + Y*Y);
		// Compute an initial Phi where:
		//
		// Phi = atan(Z, p(1 - es)) in first approximation
		double Phi0 = Math.atan2(Z / (1 - eSQ), p);
		double h 	= 0.0;
		double Phi 	= 0.0;
		double N0 	= 0.0;
		// Exits only once successive latitudes differ by at most 1e-13 rad; there is no iteration
		// cap.
		while(true) {
			// Radius of curvature in the prime vertical
			N0 = aSQ / Math.sqrt(aSQ*Math.pow(Math.cos(Phi0), 2.0) + bSQ*Math.pow(Math.sin(Phi0), 2.0)); // (4-20)	
			// hauteur ellipsoïdale à partir de l'équation (4-21) :
			h = p / Math.cos(Phi0) - N0; // (4-21)
			// latitude si la hauteur était connue avec la formule :
			Phi = Math.atan2(Z / (1 - eSQ * (N0/(N0 + h))), p); // (4-22)
			if (Math.abs(Phi - Phi0) <= 0.1e-12) {break;} // Now check if precision is sufficient
			Phi0 = Phi; // If not sufficient, update reference and continue iterating
		}
		latLngAlt.setLatitude(Phi * 180.0 / Math.PI);
		latLngAlt.setLongitude(Lon);
		latLngAlt.setAltitude(h);
		return latLngAlt;
	}

	public static AzElAngle toAzEl(XYZ xyz, XYZ datum) {
		return toAzEl(toTopo(xyz, datum));
	}

	public static AzElAngle toAzEl(NEV nev){
		AzElAngle azel = new AzElAngle();
		double proj = Math.sqrt(nev.getN()*nev.getN() + nev.getE()*nev.getE());
		// Elevation ranges from −π/2 to π/2, measured against the horizontal plane.
		azel.setRadianElevation(Math.atan2(nev.getV(), proj));
		// Azimuth runs clockwise from north in (−π, π]; due east gives π/2, and west is negative.
		azel.setRadianAzimuth(Math.atan2(nev.getE(), nev.getN()));
		return azel;
	}
	
}
