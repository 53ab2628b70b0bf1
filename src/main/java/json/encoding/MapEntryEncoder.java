/*
 * Encoder whose behaviour depends on kind. Kind 1 writes a Map.Entry as two fields under the KEY
 * and VALUE descriptors, and every other kind rejects the value with an EncodingException naming
 * its class. JsonDataEncoderContext holds an instance as its fallback for types with no registered
 * encoder.
 */
package json.encoding;

import java.io.IOException;

public final class MapEntryEncoder implements app.data.encoding.Encoder {
    public final int kind;

    public MapEntryEncoder(int i) {
        this.kind = i;
    }

    @Override // app.data.encoding.Encoder
    public final void encode(Object obj, Object obj2) throws IOException {
        switch (this.kind) {
            case 0:
                throw new app.data.encoding.EncodingException("Couldn't find encoder for type " + obj.getClass().getCanonicalName());
            case 1:
                java.util.Map.Entry entry = (java.util.Map.Entry) obj;
                // obj2 must be an ObjectEncoder, such as JsonDataEncoderContext; obj must be a
                // Map.Entry.
                app.data.encoding.ObjectEncoder objectEncoder = (app.data.encoding.ObjectEncoder) obj2;
                objectEncoder.encodeField(descriptors.MapEntryDescriptors.KEY, entry.getKey());
                objectEncoder.encodeField(descriptors.MapEntryDescriptors.VALUE, entry.getValue());
                return;
            default:
                throw new app.data.encoding.EncodingException("Couldn't find encoder for type " + obj.getClass().getCanonicalName());
        }
    }
}
