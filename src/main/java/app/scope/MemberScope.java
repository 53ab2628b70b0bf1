/*
 * Extends DescriptorScope with lookups by name, made either through FormCallbacks or through a
 * BeaconDurationFlagUpdater, and with three sets of names. EMPTY points at the ScopeHolder
 * singleton.
 */
package app.scope;

import lookup.BeaconDurationFlagUpdater;
import lookup.FormCallbacks;

import names.UpdateLambdaImpl;

import java.util.Collection;
import java.util.Set;

public interface MemberScope extends DescriptorScope {
    public static final ScopeHolder EMPTY = ScopeHolder.INSTANCE;

    Collection findByName(UpdateLambdaImpl name, FormCallbacks formCallbacks);

    Set getNames();

    Set getAdditionalNames();

    Collection findByNameWithUpdater(UpdateLambdaImpl name, BeaconDurationFlagUpdater beaconDurationFlagUpdater);

    Set getOtherNames();
}
