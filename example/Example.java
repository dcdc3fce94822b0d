/*
 * Runs one pass through the library with fixed input. It turns a local calendar time into a GPS
 * week and second of week, and builds a broadcast ephemeris from message text. It converts a
 * geodetic site to ECEF and places the satellite, then finds the signal travel time and the
 * Earth-rotated transmit position. From those it gets azimuth and elevation, which feed the
 * Klobuchar ionospheric and GPT tropospheric delays. Each step needs the results of the steps
 * before it.
 */
import com.lanremex.commons.position.AzElAngle;
import com.lanremex.commons.position.LatLngAlt;
import com.lanremex.commons.position.XYZ;
import com.lanremex.commons.satellite.GpsSatellitePosition;
import com.lanremex.commons.solution.GlobalPressTemp;
import com.lanremex.commons.solution.Klobuchar;
import com.lanremex.commons.utility.ConvertFactory;
import com.lanremex.commons.utility.TransformationFactory;
import com.lanremex.domain.NavigationData;

import java.util.Date;

/** Joins the library's parts as a user would, from the input written below. */
public class Example {

	public static void main(String[] args) throws Exception {
		Date time = ConvertFactory.toDate("2020-01-08T12:10:00");
		int gw = (int) ConvertFactory.toGw(time);
		// 2020-01-08 is the Wednesday of week 2087, which begins Sunday 5 January, so 12:10:00
		// gives gs = 3*86400 + 12*3600 + 600 = 303000.
		int gs = (int) Math.round(ConvertFactory.toGs(time));
		System.out.println("GPS week = " + gw + ", seconds of week = " + gs);

		// Broadcast ephemeris terms, as text from a navigation message.
		NavigationData eph = new NavigationData();
		// These are the same terms the satellite tests use; toe is 302400 s, so gs here is 600 s
		// after toe.
		eph.setCrs("-1.12500000000D+01");
		eph.setDelta_n("4.51554232110D-09");
		eph.setMo("2.00000000000D-01");
		eph.setCuc("-5.85243105888D-07");
		eph.setEccentricity("5.00000000000D-03");
		eph.setCus("8.44150781631D-06");
		eph.setSqrt_a("5.15370000000D+03");
		eph.setToe("3.02400000000D+05");
		eph.setCic("1.49011611938D-08");
		eph.setBig_omega("-1.43310000000D+00");
		eph.setCis("-7.45058059692D-08");
		eph.setIo("9.60000000000D-01");
		eph.setCrc("2.11093750000D+02");
		eph.setLittle_omega("5.00000000000D-01");
		eph.setOmega_dot("-8.05069248100D-09");
		eph.setIdot("3.21441960000D-10");

		LatLngAlt site = new LatLngAlt();
		site.setLatitude(37.5665);
		site.setLongitude(126.978);
		site.setAltitude(38);
		XYZ receiver = TransformationFactory.toXyz(site);
		System.out.println("receiver = " + receiver);

		GpsSatellitePosition satellite = new GpsSatellitePosition().setEph(eph);
		// This position is for the receive time gs; the transmit position below is evaluated
		// travelTime seconds earlier.
		XYZ position = satellite.getSatellitePosition(gs);
		double travelTime = satellite.getSignalTransmissionTime(gs, receiver);
		// The frame turns with the Earth while the signal travels, so the transmit-time position
		// is rotated about z by the Earth rate times travelTime.
		XYZ rotated = satellite.getRotateSatellitePosition(
				satellite.getSatellitePosition(gs - travelTime), travelTime);
		System.out.println("satellite position = " + position);
		System.out.println("signal travel time [s] = " + travelTime);
		System.out.println("rotated position = " + rotated);

		// Target comes first and the receiver is the datum; both are ECEF.
		AzElAngle azEl = TransformationFactory.toAzEl(rotated, receiver);
		System.out.println("azimuth, elevation [deg] = " + azEl);

		// Azimuth and elevation go in as degrees, and the result is a delay in metres.
		double ionosphere = new Klobuchar()
				.setIonAlpha(new double[] { 1.118e-8, 7.451e-9, -5.961e-8, -5.961e-8 })
				.setIonBeta(new double[] { 9.011e4, 3.277e4, -1.966e5, -6.554e4 })
				.setGs(gs).setAzimuth(azEl.getDegreeAzimuth()).setElevation(azEl.getDegreeElevation())
				.setRreceiverPosition(receiver).getDelay();
		System.out.println("Klobuchar delay [m] = " + ionosphere);

		// Week, second and site are set in one call before elevation, and getDelay comes last.
		double troposphere = new GlobalPressTemp().setZHD_Gw_Gs_vecSite(gw, gs, receiver)
				.setElevation(azEl.getDegreeElevation()).getDelay();
		System.out.println("GPT/GMF delay [m] = " + troposphere);
	}

}
