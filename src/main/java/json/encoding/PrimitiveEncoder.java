/*
 * TypedEncoder that writes a bare String (kind 0) or Boolean (any other kind) through the
 * ValueEncoder it receives; a value of the wrong type fails with ClassCastException.
 */
package json.encoding;

import java.io.IOException;

public final class PrimitiveEncoder implements app.data.encoding.TypedEncoder {
    public final int kind;

    public PrimitiveEncoder(int i) {
        this.kind = i;
    }

    @Override // app.data.encoding.TypedEncoder
    public final void encode(Object obj, Object obj2) throws IOException {
        switch (this.kind) {
            case 0:
                String str = (String) obj;
                ((app.data.encoding.ValueEncoder) obj2).add(str);
                return;
            default:
                Boolean bool = (Boolean) obj;
                ((app.data.encoding.ValueEncoder) obj2).addBoolean(bool.booleanValue());
                return;
        }
    }
}
