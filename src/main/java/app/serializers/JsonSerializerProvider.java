/*
 * Returns the SubscriptionDetailsDtoSerializer singleton as this provider's serializer.
 */
package app.serializers;

import kotlinx.serialization.KSerializer;

public final class JsonSerializerProvider {
    public final KSerializer serializer() {
        return SubscriptionDetailsDtoSerializer.INSTANCE;
    }
}
