/*
 * Contract for ionospheric delay models reporting their delay through getDelay.
 */
package com.lanremex.commons.solution;

public interface IonosphericDelay extends SatelliteDelayFactor {
    double getDelay();
}
