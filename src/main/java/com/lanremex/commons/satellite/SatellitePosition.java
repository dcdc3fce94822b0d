package com.lanremex.commons.satellite;

import com.lanremex.commons.position.XYZ;

/**
 * Times are seconds of GPS time. The rotation step expects the transmission time returned by
 * getSignalTransmissionTime and a position that has not yet been rotated.
 */
public interface SatellitePosition {
	/**
	 * 해당 GPS 시간 값의 위성에 대한 위치 값
	 * @param gs GPS 시간 값
	 * @return 위성에 대한 위치값
	 */
	public XYZ getSatellitePosition(double gs);
	
	/**
	 * 위성에 대한 위치를 신호 전송시간 동안의 지구 자전량만큼 회전하여 보정하여 준다.<br>
	 * 회전행렬 사용
	 * @param satellitePosition 위성에 대한 위치 값 (Rotate 보정 이전)
	 * @param signalTransmissionTime 회전행렬 적용 시 사용되는 값<br>
	 * getSignalTransmissionTime()에서 구한 값이 입력.
	 * @return 회전 보정된 위성 위치
	 */
	public XYZ getRotateSatellitePosition(XYZ satellitePosition, double signalTransmissionTime);
	/**
	 * 위성 신호 전송시간을 구해주기 위함.
	 * @param gs 신호 수신 시각 (GPS 시간 값)
	 * @param signalDestination 신호 수신측 위치
	 * @return 신호 전송시간 (sec)
	 */
	public double getSignalTransmissionTime(double gs, XYZ signalDestination);
	
}
