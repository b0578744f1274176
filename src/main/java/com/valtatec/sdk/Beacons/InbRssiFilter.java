package com.valtatec.sdk.Beacons;

import org.altbeacon.beacon.service.RssiFilter;

/**
 * An ARMA (Auto-regressive moving average) filter for low pass filtering and smoothing noisy RSSI (received signal strength indicator) measurements.
 */
public class InbRssiFilter implements RssiFilter {
    private static final String TAG = "InbRssiFilter";

    /**
     * This value determines the weight of the
     * new measurement versus the moving average.
     * The method will be more responsive at higher values.
     * The method will be more smooth at lower values.
     */
    private static double DEFAULT_ARMA_SPEED = 0.04;

    private double armaMeasurement;
    private double armaSpeed = DEFAULT_ARMA_SPEED;
    private boolean isInitialized = false;

    /**
     * The first reading seeds the average, and each later one moves it by armaSpeed of the gap. At
     * 0.04, average -70 and reading -80 give -70.4.
     */
    public void addMeasurement(Integer rssi) {
        if (!isInitialized) {
            this.armaMeasurement = Double.valueOf(rssi);
            isInitialized = true;
        }
        this.armaMeasurement -= this.armaSpeed * (this.armaMeasurement - rssi);

    }

    @Override
    public boolean noMeasurementsAvailable() {
        return false;
    }

    @Override
    public double calculateRssi() {
        // Rounds to one decimal, so -70.44 gives -70.4.
        double rounded = Math.round(armaMeasurement * 10);
        return rounded / 10;
    }

    /**
     * Only filters created afterwards get the new speed. Existing ones keep the value copied at
     * construction.
     */
    public static void setDEFAULT_ARMA_SPEED(double default_arma_speed) {
        DEFAULT_ARMA_SPEED = default_arma_speed;
    }
}
