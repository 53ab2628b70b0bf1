/*
 * Returns the AppKillSwitchDto serializer, taken from its companion object.
 */
package app.serializers;

import kotlinx.serialization.KSerializer;

public final class BlockSerializerProvider {
    public final KSerializer serializer() {
        return AppKillSwitchDto.Companion.serializer();
    }
}
