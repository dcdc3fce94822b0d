/*
 * Computes a slant hydrostatic tropospheric delay in meters from a GPS week and seconds, a
 * receiver position and a satellite elevation. setZHD_Gw_Gs_vecSite evaluates 55-term
 * spherical-harmonic expansions for geoid undulation, temperature and pressure at the receiver.
 * From these it derives the zenith hydrostatic delay and stores it together with the week, seconds
 * and geodetic position. getDelay multiplies that delay by a mapping function built from a second
 * harmonic expansion and the stored elevation, so both setters must run before getDelay.
 */
package com.lanremex.commons.solution;

import com.lanremex.commons.position.LatLngAlt;
import com.lanremex.commons.position.XYZ;
import com.lanremex.commons.utility.ConvertFactory;
import com.lanremex.commons.utility.TransformationFactory;

import org.apache.commons.math3.linear.Array2DRowRealMatrix;

public class GlobalPressTemp implements TroposphericDelay {

    private double ZHD;  //Zenith Hydro Delay[mm]
    /**
     * Week and seconds are kept so GMFH can recompute the same day-of-year phase.
     */
    private int gw;
    private int gs;
    private LatLngAlt receiverPos;
    /**
     * Satellite elevation in degrees; GMFH converts 90 minus it to a zenith angle.
     */
    private double elevation;

    /**
     * Must be called before getDelay, which needs receiverPos; returns this for chaining.
     */
    public GlobalPressTemp setZHD_Gw_Gs_vecSite(int gw, int gs, XYZ receiverPosition) {
        receiverPos = TransformationFactory.toLatLngAlt(receiverPosition);

        double dmjd = ConvertFactory.toMjd(ConvertFactory.toJd(gw,gs));
        double dlat = Math.toRadians(receiverPos.getLatitude());
        double dlon = Math.toRadians(receiverPos.getLongitude());
        double dhgt = receiverPos.getAltitude();

        // Only used as the phase of the annual cosine terms; GMFH repeats the same formula so both
        // stay aligned.
        double doy = dmjd - 44239 + 1 - 28;
        double t =Math.sin(dlat);

        double[] aP = new double[55];
        double[] bP = new double[55];

        int l = 0;
        int pi = 0;
        // Degrees 0 to 9 with orders 0 to i give 10*11/2 = 55 terms, matching the arrays and the
        // coefficient tables read in this (i, j) order.
        for (int i = 0; i < 10; i++) {
            for (int j = 0; j <= i; j++) {
                // The inner sum has floor((i-j)/2)+1 terms, e.g. i=3, j=1 gives ir=1 and powers
                // t^2 and t^0, each consuming the next dl_func entry.
                int ir = (int)Math.floor((i-j)/2.0);
                double sum = 0;
                for (int k = 0; k <= ir; k++) {
                    sum += GPT_TABLE_V1.dl_func[l++] * Math.pow(t, ((i-j)-2*k));
                }
                // Scales the polynomial by 2^-i and (1-t^2)^(j/2), i.e. cos(lat)^j since t is
                // sin(lat).
                double P = (1/Math.pow(2,i)) * Math.sqrt(Math.pow((1 - t * t), j)) * sum;
                aP[pi] = P * Math.cos(j*dlon);
                bP[pi] = P * Math.sin(j*dlon);
                pi++;
            }
        }

        double undu=0;
        for (int i = 0; i < 55; i++)
            undu += GPT_TABLE_V1.a_geoid[i]*aP[i] + GPT_TABLE_V1.b_geoid[i]*bP[i];  // unit: meters

        // Height above the geoid, used for the temperature and pressure reductions below.
        double hort = dhgt - undu;

        double atm = 0;
        double ata = 0;
        for (int i = 0; i < 55; i++) {
            atm += GPT_TABLE_V1.at_mean[i]*aP[i] + GPT_TABLE_V1.bt_mean[i]*bP[i];
            ata += GPT_TABLE_V1.at_amp[i]*aP[i] + GPT_TABLE_V1.bt_amp[i]*bP[i];
        }
        double temp0 = atm + ata * Math.cos(doy/365.25*2*Math.PI); // mean + amplitude

        double temp = temp0 - 0.0065*hort; // adjust for the height user


        double apm = 0;
        double apa = 0;
        for (int i = 0; i < 55; i++) {
            apm += GPT_TABLE_V1.ap_mean[i]*aP[i] + GPT_TABLE_V1.bp_mean[i]*bP[i];
            apa += GPT_TABLE_V1.ap_amp[i]*aP[i] + GPT_TABLE_V1.bp_amp[i]*bP[i];
        }
        double pres0 = apm + apa * Math.cos(doy/365.25*2*Math.PI); // mean + amplitude
        // Pressure falls exponentially with height above the geoid, using the height-reduced
        // temperature converted to kelvin.
        double pres = pres0*Math.exp(-9.80665*hort/287/(temp+273.15)); // adjust for the height of the user

        // Calculate zenith hydrostatic delay [mm]
        ZHD = 2.277*pres / (1.0 - 0.00266*Math.cos(2.0*dlat) - 0.28e-3*dhgt/1000);
        this.gw = gw;
        this.gs = gs;

        // Prints ZHD to standard output on every call.
        System.out.println(ZHD);

        return this;
    }

    /**
     * Elevation 0 makes 1/sine infinite in the height correction of GMFH.
     */
    public GlobalPressTemp setElevation(double elevation) {
        this.elevation = elevation;

        return this;
    }

    /**
     * ZHD is in mm, so dividing by 1000 gives meters; e.g. ZHD 2300 mm with a mapping factor of 2
     * returns 4.6.
     */
    public double getDelay() {
        double SHD = ZHD*GMFH();

        return SHD/1000.0;
    }

    /**
     * Returns the hydrostatic mapping factor for the stored elevation, day of year, position and
     * height.
     */
    private double GMFH(){
        double sine;

        double dmjd = ConvertFactory.toMjd(ConvertFactory.toJd(gw,gs));
        double doy = dmjd - 44239.0 + 1 - 28;
        double dlat = Math.toRadians(receiverPos.getLatitude());
        double dlon = Math.toRadians(receiverPos.getLongitude());
        double dhgt = receiverPos.getAltitude();

        double zd = Math.toRadians(90.0-elevation);

        double x = Math.cos(dlat) * Math.cos(dlon);
        double y = Math.cos(dlat) * Math.sin(dlon);
        double z = Math.sin(dlat);


        // Arrays are used 1-based: V[n+1][m+1] holds degree n, order m, so row and column 0 stay
        // unused.
        double[][] V = new Array2DRowRealMatrix(11, 11).getData();
        double[][] W = new Array2DRowRealMatrix(11, 11).getData();
        V[1][1] = 1.0;
        W[1][1] = 0.0;
        V[2][1] = z;
        W[2][1] = 0.0;
        int nmax = 9;
        int mmax = 9;
        // Zonal (m=0) terms by the three-term recurrence in z; W stays zero for them.
        for (int n = 2; n <= nmax; n++) {
            V[n+1][1] = ((2*n-1)*z*V[n][1]-(n-1)*V[n-1][1])/n;
            W[n+1][1] = 0.0;
        }
        // Each order starts from the diagonal term, then the one below it, then the recurrence up
        // to degree 9.
        for (int m = 1; m <= mmax; m++) {
            V[m+1][m+1] = (2*m-1)*(x*V[m][m]-y*W[m][m]);
            W[m+1][m+1] = (2*m-1)*(x*W[m][m]+y*V[m][m]);
            if (m < mmax) {
                V[m+2][m+1] = (2*m+1)*z*V[m+1][m+1];
                W[m+2][m+1] = (2*m+1)*z*W[m+1][m+1];
            }
            for (int n = m + 2; n <= nmax ; n++) {
                V[n+1][m+1] = ((2*n-1)*z*V[n][m+1] - (n+m-1)*V[n-1][m+1])/(n-m);
                W[n+1][m+1] = ((2*n-1)*z*W[n][m+1] - (n+m-1)*W[n-1][m+1])/(n-m);
            }
        }

// hydrostatic mapping function ----------------------------------------------
        double bh = 0.0029;
        double c0h = 0.062;
        double phh, c11h, c10h;
        // Southern latitudes shift the seasonal phase by pi and use larger coefficients.
        if (dlat < 0) {
            phh = Math.PI;
            c11h = 0.007;
            c10h = 0.002;
        } else {
            phh = 0.0;
            c11h = 0.005;
            c10h = 0.001;
        }
        // At the equator 1-cos(lat) is 0, so ch reduces to c0h = 0.062.
        double ch = c0h +( (Math.cos(doy/365.25*2.0*Math.PI + phh) +1.0)*c11h/2.0 + c10h)*
                (1.0-Math.cos(dlat));

        double ahm = 0;
        double aha = 0;
        int i = 0;
        // Walks degrees 0 to 9 and orders 0 to n, the same 55-entry order as the coefficient
        // tables.
        for (int n = 0; n <= nmax; n++) {
            for (int m = 0; m <= n; m++) {
                ahm += GMF_TABLE_V1.ah_mean[i]*V[n+1][m+1] + GMF_TABLE_V1.bh_mean[i]*W[n+1][m+1];
                aha += GMF_TABLE_V1.ah_amp[i]*V[n+1][m+1] + GMF_TABLE_V1.bh_amp[i]*W[n+1][m+1];
                i++;
            }
        }

        double ah = (ahm + aha*Math.cos(doy/365.25*2.0*Math.PI))*1.0e-5;

        // Since pi/2 - zd equals the elevation in radians, this is sin(elevation).
        sine = Math.sin(Math.PI / 2.0 - zd);
        double cose = Math.cos(Math.PI / 2.0 - zd);
        double beta = bh / (sine + ch);
        double gamma = ah / (sine + beta);
        double topcon  = 1.0 + ah / (1.0 + bh / (1.0 + ch));
        double gmfh = topcon / (sine + gamma);

        // height correction for hydrostatic mapping function
        double a_ht = 2.53e-5;
        double b_ht = 5.49e-3;
        double c_ht = 1.14e-3;
        double hs_km = dhgt/1000;
        beta = b_ht / (sine + c_ht);
        gamma = a_ht / (sine + beta);
        topcon = (1.0 + a_ht / (1.0 + b_ht / (1.0 + c_ht))); // numerator of continued fraction
        // Difference between 1/sin(elevation) and the height continued fraction, scaled by height
        // in km on the next line.
        double ht_corr_coef = 1.0 / sine - topcon / (sine + gamma);
        double ht_corr = ht_corr_coef * hs_km;

        gmfh = gmfh + ht_corr;

        return gmfh;
    }

}
