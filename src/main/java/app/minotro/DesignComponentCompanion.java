/*
 * Hands out the shared DesignComponentRouteSerializer object as a KSerializer.
 */
package app.minotro;

import serialization.KSerializer;

public final class DesignComponentCompanion {
    public final KSerializer serializer() {
        return DesignComponentRouteSerializer.INSTANCE;
    }
}
