package com.lanremex.commons.satellite;

import com.lanremex.commons.position.XYZ;
import com.lanremex.commons.utility.MessageParser;
import com.lanremex.domain.NavigationData;

import org.apache.commons.math3.linear.Array2DRowRealMatrix;
import org.apache.commons.math3.linear.ArrayRealVector;
import org.apache.commons.math3.linear.RealMatrix;
import org.apache.commons.math3.linear.RealVector;

/**
 * Ephemeris 값으로 GPS 기준좌표계에서 위성의 3차원 위치를 구한다. <br>
 * 수신기가 위성의 신호를 수신하고 있다면, 위성의 신호 전송(송신) 시간과 수신 시간의 차이를 반영해야 한다. <br>
 * 예비 전송시간으로 위성의 위치를 구하고, 그 위치와 수신측 위치 사이의 거리를 C로 나눈 값을<br>
 * 다시 위성의 신호 전송시간에 대입하여 수렴할 때까지 반복 보정한다. <br>
*/
public class GpsSatellitePosition implements SatellitePosition{
	
	/**
	 * Must be set through setEph before any position or time call. Every computation reads it and
	 * fails with a NullPointerException while it is null.
	 */
	private NavigationData eph;
	private static final double SPEED_OF_LIGHT = 2.99792458e8;			/* speed of light (m/sec) */
	/**
	 * Convergence limit in seconds. 1.0e-10 s times the speed of light is 3 cm of range.
	 */
	private static final double eps = 1.0e-10;				/* reference for signal-transmission time convergence */
	private static final double MU = 3.986005e14;			/* earth's gravitational constant (m^3/s^2) */
	private static final double OMEGA_DOT_E = 7.2921151467e-5;	/* earth's rotation rate, rad/s */
	private static final double ome_e = 7.2921151467e-5;  /* earth's spinning rate, rad/s */


	public NavigationData getEph() {
		return eph;
	}

	public GpsSatellitePosition setEph(NavigationData eph) {
		this.eph = eph;
		return this;
	}

	/**
	 * 인공위성 Ephemeris 값을 Navigation Data 값을 이용 하여 Satellite Position 을 구함
	 * @param gs GPS 시간 값
	 * @return xyz
	 */
	public XYZ getSatellitePosition(double gs) {
		// gs and the parsed toe must be seconds on the same scale. Their difference is used as is,
		// with no wrap at a week boundary.
		XYZ spos	= new XYZ();
		
		final double C_rs		= MessageParser.parseDouble(eph.getCrs());
		final double dn   		= MessageParser.parseDouble(eph.getDelta_n());
		final double M_0  		= MessageParser.parseDouble(eph.getMo());
		final double C_uc 		= MessageParser.parseDouble(eph.getCuc());
		final double e    		= MessageParser.parseDouble(eph.getEccentricity());
		final double C_us 		= MessageParser.parseDouble(eph.getCus());
		final double sqtA 		= MessageParser.parseDouble(eph.getSqrt_a());
		final double t_oe 		= MessageParser.parseDouble(eph.getToe());
		final double C_ic 		= MessageParser.parseDouble(eph.getCic());
		final double Omega_0 	= MessageParser.parseDouble(eph.getBig_omega());
		final double C_is 		= MessageParser.parseDouble(eph.getCis());
		final double i_0  		= MessageParser.parseDouble(eph.getIo());
		final double C_rc 		= MessageParser.parseDouble(eph.getCrc());
		final double omega		= MessageParser.parseDouble(eph.getLittle_omega());
		final double Omega_dot	= MessageParser.parseDouble(eph.getOmega_dot());
		final double i_dot		= MessageParser.parseDouble(eph.getIdot());
		

		/* Time from ephemeris reference epoch */
		double t_k   = gs - t_oe;

		/* a = (sqtA)^2*/
		double A     = Math.pow(sqtA,2);
		
		/* Computed mean motion */
		double n_0   = Math.sqrt(MU/Math.pow(A,3));
		/* Corrected mean motion */
		double n     = n_0 + dn;
		/* Mean anomaly */
		double M_k   = M_0 + n*t_k;

		/* Eccentric anomaly */
		double E_k   = ecce_anom(M_k,e,3); // iterations: 3

		/* True anomaly */
		double nu_k  = Math.atan2( Math.sqrt(1 - Math.pow(e,2)) * Math.sin(E_k), Math.cos(E_k) - e);

		/* Argument of latitude */
		double Phi_k = nu_k + omega;

		/* Arg Lat Correction */
		double du_k  = C_us * Math.sin(2*Phi_k) + C_uc * Math.cos(2*Phi_k);

		/* Radial Correction */
		double dr_k  = C_rs * Math.sin(2*Phi_k) + C_rc * Math.cos(2*Phi_k);

		/* Correction to Inclination */
		double di_k  = C_is * Math.sin(2*Phi_k) + C_ic * Math.cos(2*Phi_k);

		/* Offset corrected arg lat */
		double u_k   = Phi_k + du_k;

		/* Offset corrected radius */
		double r_k   = A * (1 - e*Math.cos(E_k)) + dr_k;
		/* Corrected inclination */
		double i_k   = i_0 + di_k + i_dot*t_k;

		/* Positions in orbital plane */
		double xp_k  = r_k * Math.cos(u_k);
		double yp_k  = r_k * Math.sin(u_k);

		/* Corrected longitude of ascending node */
		double Omega_k = Omega_0 + (Omega_dot - OMEGA_DOT_E)*t_k - OMEGA_DOT_E*t_oe;

		/* Calculated x(ECEF Coord System) */
		spos.setX(xp_k*Math.cos(Omega_k) - yp_k*Math.cos(i_k)*Math.sin(Omega_k));
		/* Calculated y(ECEF Coord System)*/
		spos.setY(xp_k*Math.sin(Omega_k) + yp_k*Math.cos(i_k)*Math.cos(Omega_k));
		/* Calculated z(ECEF Coord System)*/
		spos.setZ(yp_k*Math.sin(i_k));
		
		// The result is earth-fixed at time gs. Rotation for the signal's travel time is applied
		// separately by getRotateSatellitePosition.
		return spos;
	}

	/**
	 * 위성에 대한 위치를 신호 전송시간 동안의 지구 자전량만큼 회전하여 보정하여 준다.<br>
	 * 회전행렬 사용
	 * spos = rotate * spos^T (위치는 행 벡터로 만든 뒤 전치하여 곱함)
	 * @param satellitePosition 위성에 대한 위치 값 (Rotate 보정 이전)
	 * @param signalTransmissionTime 회전행렬 적용 시 사용되는 값<br>
	 * getSignalTransmissionTime()에서 구한 값이 입력.
	 * @return 회전 보정된 위성 위치
	 */
	public XYZ getRotateSatellitePosition(XYZ satellitePosition, double signalTransmissionTime) {
		// For example, 0.075 s gives about 5.47e-6 rad, which moves a point 26,600 km from the z
		// axis by roughly 145 m.
		double rota = OMEGA_DOT_E * signalTransmissionTime;
		double[][] rotateMat = { //rotateMat : 전치행렬
				{Math.cos(rota)		, Math.sin(rota),		 0.0}, 
				{-Math.sin(rota)	, Math.cos(rota),		0.0}, 
				{0.0,			 			 0.0,				1.0}, 
		 };
		//satellitePositionMat -> satellitePositionMat.T 사용
		double[][] satellitePositionTMat = {{satellitePosition.getX(),
														satellitePosition.getY(),
														satellitePosition.getZ()
														}};
		
		RealMatrix R_e = new Array2DRowRealMatrix(rotateMat); 
		RealMatrix SatPos = new Array2DRowRealMatrix(satellitePositionTMat);
		
		// The 1x3 row is transposed to a 3x1 column, so the 3x3 product is also 3x1 and is read
		// back from column 0.
		SatPos = R_e.multiply(SatPos.transpose());
		return new XYZ (SatPos.getEntry(0, 0), SatPos.getEntry(1, 0), SatPos.getEntry(2, 0));
	}
	
	/**
	 * 위성 신호 전송시간을 구해주기 위함.
	 * @param gs 신호 수신 시각 (GPS 시간 값)
	 * @param signalDestination 신호 수신측 위치
	 * @return 신호 전송시간 (sec)
	 */
	public double getSignalTransmissionTime(double gs, XYZ signalDestination) {
	    // Starts from a 0.075 s guess. The loop body runs at most 9 times, because iter is
	    // decremented before the first test.
	    double stt_0 = 0.075, stt = 0.075, tau_s = 0.0, range = 0.0;

	    int iter = 10;
	    while(--iter!=0) {
	    	tau_s = gs - stt_0; //신호 송신 시각
	    	XYZ	satellitePosition = this.getSatellitePosition(tau_s);
	                   
	    	//range = ||x^S - x^r||
	    	double[] varr = new double[]{ satellitePosition.getX() - signalDestination.getX()
	    															, satellitePosition.getY() - signalDestination.getY()
	    															, satellitePosition.getZ() - signalDestination.getZ()
	    															};
	    	RealVector vector = new ArrayRealVector(varr);

	    	range = vector.getNorm(); //빼주고 norm을 구함

	    	//l_k = ||x^S - x^r|| / c
	    	stt = range/SPEED_OF_LIGHT;

	    	// Stops as soon as two successive estimates differ by less than eps.
	    	if(Math.abs(stt-stt_0)<eps) return stt;
	    	stt_0 = stt;
	    }
	    // Reached only after 9 passes without converging. The last estimate is returned anyway.
	    return stt;
	}
	
	
	/**
	 * 이심 근점 이각(Eccentric anomaly) 계산
	 * @param M Mk : 평균 근점 이각(Mean anomaly)
	 * @param e 궤도의 Eccentricity 
	 * @param i iteration 회수
	 * @return 이심 근점 이각
	 */
	private double ecce_anom(double M, double e, int i) {
	    // Starts from M + e sin M, then takes a fixed number of steps with no convergence test.
	    // Each step shrinks the error by at least a factor of e, so a larger e needs more steps.
	    double E = M + e*Math.sin(M);
	    for (int j = 0; j < i; j++)
	    	E = M + e*Math.sin(E);
	    return E;
	}
	

}
