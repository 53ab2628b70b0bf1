/*
 * serializer() returns the single AppLinkDtoSerializer.INSTANCE, typed as a_2.
 */
package app.serialization;

import No.a_2;

public final class SerializerProvider {
    public final a_2 serializer() {
        return AppLinkDtoSerializer.INSTANCE;
    }
}
