/*
 * Passes the current and previous flag values, a status-change duration in seconds and an updater
 * callback unchanged to BeaconDurationFlagUpdater.
 */
package config;

public final class DefaultConfig extends BeaconDurationFlagUpdater {
    public DefaultConfig(boolean currentValue, boolean previousValue, int statusChangeDurationInSeconds, ContentUpdateLambda flagInAvroConfigUpdater) {
        super(currentValue, previousValue, statusChangeDurationInSeconds, flagInAvroConfigUpdater);
    }
}
