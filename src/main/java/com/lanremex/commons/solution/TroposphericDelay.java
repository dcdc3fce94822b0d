/*
 * Contract for tropospheric delay models; GlobalPressTemp returns its delay in meters.
 */
package com.lanremex.commons.solution;

public interface TroposphericDelay extends SatelliteDelayFactor {
    double getDelay();
}
