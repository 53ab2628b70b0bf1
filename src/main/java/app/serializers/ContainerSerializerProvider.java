/*
 * Returns the DebugSetupDto serializer, taken from its companion object.
 */
package app.serializers;

import kotlinx.serialization.KSerializer;

public final class ContainerSerializerProvider {
    public final KSerializer serializer() {
        return DebugSetupDto.Companion.serializer();
    }
}
