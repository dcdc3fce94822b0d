/*
 * Common contract for delay models, each returning one delay value from getDelay.
 */
package com.lanremex.commons.solution;

public interface SatelliteDelayFactor {

    public double getDelay();
}
