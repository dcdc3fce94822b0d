package com.lanremex.commons.solution;

import com.lanremex.commons.position.LatLng;
import com.lanremex.commons.position.XYZ;
import com.lanremex.commons.utility.TransformationFactory;

/**
 * Broadcast ionosphere model. Before getDelay, set the receiver position, azimuth and elevation in
 * degrees, gs, and ionAlpha and ionBeta with at least four values each. The arrays are kept as
 * passed.
 */
public class Klobuchar implements IonosphericDelay {

    private double[] ionAlpha;
    private double[] ionBeta;
    private int gs;
    private double azimuth;
    private double elevation;
    private XYZ receiverPosition;

    private static final double SPEED_OF_LIGHT = 2.99792458e8;    // The speed of light.

    public Klobuchar setIonAlpha(double[] ion_alpha_4) {
        ionAlpha = ion_alpha_4;

        return this;
    }

    public Klobuchar setIonBeta(double[] ion_beta_4) {
        ionBeta = ion_beta_4;

        return this;
    }

    public Klobuchar setGs(int gs) {
        this.gs = gs;

        return this;
    }

    public Klobuchar setAzimuth(double azimuth) {
        this.azimuth = azimuth;

        return this;
    }

    public Klobuchar setElevation(double elevation) {
        this.elevation = elevation;

        return this;
    }

    public Klobuchar setRreceiverPosition(XYZ receiverPosition) {
        this.receiverPosition = receiverPosition;

        return this;
    }

    public double getDelay() {
        double dIono;
        double lat_ipp_m, P, Q, x, F;

        LatLng recLLH = TransformationFactory.toLatLngAlt(receiverPosition).getLatLng();
        // Convert receiver latitude/longitude from degrees to semicircles.
        double lat = recLLH.getLatitude()  / 180.0;
        double lon = recLLH.getLongitude() / 180.0;

        // Convert az/elev from degrees to semicircles.
        double az = azimuth   / 180.0;
        double el = elevation / 180.0;

        // Compute the earth-centered angle between user position and IPP.
        double Psi = (0.0137 / (el + 0.11)) - 0.022;

        // Compute latitude of the IPP
        double lat_ipp = lat + Psi * Math.cos(az * Math.PI);
        // Clamps to ±0.416 semicircles while keeping the sign.
        if (Math.abs(lat_ipp) > 0.416) {
            lat_ipp = 0.416*lat_ipp / Math.abs(lat_ipp);
        }

        // Compute longitude of the IPP
        double lon_ipp = lon + Psi * Math.sin(az * Math.PI) / Math.cos(lat_ipp * Math.PI);

        // Find the geomagnetic latitude of the IPP
        lat_ipp_m = lat_ipp + 0.064*Math.cos((lon_ipp-1.617) * Math.PI);

        // Find the local time at the IPP
        double t = 43200*lon_ipp + gs;
        if (t >= 86400) t %= 86400; else if (t < 0) t += 86400;

        // Compute the period of ionosphere delay
        P = ionBeta[0] + ionBeta[1]*lat_ipp_m + ionBeta[2]*Math.pow(lat_ipp_m,2) + ionBeta[3]*Math.pow(lat_ipp_m,3);
        // The period never falls below 72000 s.
        if (P < 72000) P = 72000;

        // Compute the amplitude of the ionosphere delay
        Q = ionAlpha[0] + ionAlpha[1]*lat_ipp_m + ionAlpha[2]*Math.pow(lat_ipp_m,2) + ionAlpha[3]*Math.pow(lat_ipp_m,3);
        // A negative amplitude is treated as zero.
        if (Q < 0) Q = 0;

        // Compute x, for the magnitude of iono delay
        x = 2*Math.PI*(t - 50400) / P;

        // Compute the slant factor of the obliquity
        F = 1 + 16*Math.pow((0.53 - el),3);

        // Compute the ionospheric delay in L1 in meters
        dIono = SPEED_OF_LIGHT*F*5.0e-9;
        // The 4th-order cosine series is used only while |x| < 1.57, about π/2. Outside that range
        // only the constant 5 ns term remains, which is 1.499 m times F.
        if (Math.abs(x) < 1.57)
            dIono += SPEED_OF_LIGHT*F*Q*(1 - Math.pow(x,2)/2 + Math.pow(x,4)/24);

        // Delay on L1 in meters.
        return dIono;
    }

}
