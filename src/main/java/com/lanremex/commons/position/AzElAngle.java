package com.lanremex.commons.position;

/**
 * 내부적으로 도(degree) 단위로 저장하며, Getter와 Setter는 도(degree)와 라디안(radian) 값을 둘다 사용한다.<br>
 * set<b> Degree </b> : 도 단위 값을 그대로 저장<br>
 * get<b> Degree </b> : 도 단위 값을 그대로 리턴<br>
 * set<b> Radian </b> : 라디안 단위 값을 입력 받아 도 값으로 변환<br>
 * get<b> Radian </b> : 도 단위 값을 라디안 값으로 변환하여 리턴<br>
 */
public class AzElAngle {
	
	/**
	 * Both fields always hold degrees, whichever setter was used. No range is enforced, so values
	 * such as 370 or -5 are stored as given.
	 */
	private double azimuth;
	private double elevation;
	
	public AzElAngle() {

	}
	
	/**
	 * Arguments are taken as degrees because they are stored without conversion. The no-argument
	 * constructor leaves both angles at 0.0.
	 */
	public AzElAngle(double azimuth, double elevation) {
		this.azimuth = azimuth;
		this.elevation = elevation;
	}

	public double getDegreeAzimuth() {
		return azimuth;
	}
	
	public double getRadianAzimuth() {
		return Math.toRadians(azimuth);
	}

	public void setDegreeAzimuth(double azimuth) {
		this.azimuth = azimuth;
	}
	
	public void setRadianAzimuth(double azimuth) {
		this.azimuth = Math.toDegrees(azimuth);
	}

	public double getDegreeElevation() {
		return elevation;
	}
	
	public double getRadianElevation() {
		return Math.toRadians(elevation);
	}

	public void setDegreeElevation(double elevation) {
		this.elevation = elevation;
	}
	
	public void setRadianElevation(double elevation) {
		this.elevation = Math.toDegrees(elevation);
	}

	@Override
	public String toString() {
		return "AzElAngle [azimuth=" + azimuth + ", elevation=" + elevation + "]";
	}
	
}
