/*
 * Registers three handlers on the given CaptionEffect, one per BeaconDurationFlagUpdater constant,
 * in THIRD, FIRST, SECOND order.
 */
package app.onboarding.navigation;

import app.compose.SwitchLambda;
import app.flags.BeaconDurationFlagUpdater;
import app.navigation.CaptionEffect;

public abstract class TypeAdapterRegistry {
    public static final void registerTypeAdapters(CaptionEffect captionEffect) {
        // Each registration passes a newly created handler object.
        captionEffect.register(BeaconDurationFlagUpdater.THIRD, new NavEntryLambda(6));
        captionEffect.register(BeaconDurationFlagUpdater.FIRST, new NavEntryLambda(7));
        captionEffect.register(BeaconDurationFlagUpdater.SECOND, new SwitchLambda(2));
    }
}
