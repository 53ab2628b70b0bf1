/*
 * Returns the shared BeaconDurationFlagUpdater instance as the KSerializer on every call.
 */
package app.compose3;

import app.serialization.KSerializer;

public final class SerializerProvider {
    public final KSerializer serializer() {
        return BeaconDurationFlagUpdater.INSTANCE;
    }
}
