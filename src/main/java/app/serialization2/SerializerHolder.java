/*
 * Hands out the shared ListItemContentFactory.INSTANCE serializer on every call.
 */
package app.serialization2;

import serialization.KSerializer;

public final class SerializerHolder {
    public final KSerializer serializer() {
        return ListItemContentFactory.INSTANCE;
    }
}
