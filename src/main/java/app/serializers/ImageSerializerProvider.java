/*
 * Returns the PlaystoreUpdateDto serializer, taken from its companion object.
 */
package app.serializers;

import kotlinx.serialization.KSerializer;

public final class ImageSerializerProvider {
    public final KSerializer serializer() {
        return PlaystoreUpdateDto.Companion.serializer();
    }
}
