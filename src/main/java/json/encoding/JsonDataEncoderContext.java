/*
 * Writes object graphs as JSON through an android.util.JsonWriter and picks the output form from
 * each value's type. encodeValue does the dispatch: null, numbers, arrays, collections, maps and
 * enums are written directly. Other classes are looked up first in valueEncoders, whose output is
 * wrapped in a JSON object, and then in objectEncoders, whose encoders write a bare value back
 * through add or addBoolean. Encoders call back into encodeField and the typed encodeX methods,
 * which pair a field name with a value, so nested objects recurse through encodeValue. ignoreNulls
 * decides whether null fields are dropped or written as JSON null.
 */
package json.encoding;

import java.io.IOException;
import java.util.Collection;
import java.util.Set;

public final class JsonDataEncoderContext implements app.data.encoding.ObjectEncoder, app.data.encoding.ValueEncoder {
    /**
     * TypedEncoders keyed by class. Their output is written without an enclosing object, so each
     * must emit exactly one JSON value.
     */
    public final java.util.HashMap objectEncoders;
    public final boolean open = true;
    public final android.util.JsonWriter writer;
    /**
     * When true, encodeNamedValue leaves out a null field entirely, name included.
     */
    public final boolean ignoreNulls;
    public final MapEntryEncoder fallbackEncoder;
    /**
     * Encoders keyed by class. Their output goes between beginObject and endObject, so they must
     * write name-value pairs through the encodeX methods.
     */
    public final java.util.HashMap valueEncoders;

    public JsonDataEncoderContext(java.io.Writer writer, java.util.HashMap hashMap, java.util.HashMap hashMap2, MapEntryEncoder mapEntryEncoder, boolean z) {
        this.writer = new android.util.JsonWriter(writer);
        this.valueEncoders = hashMap;
        this.objectEncoders = hashMap2;
        this.fallbackEncoder = mapEntryEncoder;
        this.ignoreNulls = z;
    }

    @Override // app.data.encoding.ValueEncoder
    public final app.data.encoding.ValueEncoder add(String str) throws IOException {
        checkActive();
        android.util.JsonWriter jsonWriter = this.writer;
        jsonWriter.value(str);
        return this;
    }

    @Override // app.data.encoding.ObjectEncoder
    public final app.data.encoding.ObjectEncoder encodeField(app.data.encoding.FieldDescriptor fieldDescriptor, Object obj) throws IOException {
        // The descriptor name becomes the JSON key, and the value goes through the null handling
        // and type dispatch of encodeNamedValue.
        return encodeNamedValue(obj, fieldDescriptor.name);
    }

    @Override // app.data.encoding.ObjectEncoder
    public final app.data.encoding.ObjectEncoder encodeDouble(app.data.encoding.FieldDescriptor fieldDescriptor, double d) throws IOException {
        // Primitive overloads always write the name, whatever ignoreNulls says, because a
        // primitive cannot be null.
        String str = fieldDescriptor.name;
        checkActive();
        android.util.JsonWriter jsonWriter = this.writer;
        jsonWriter.name(str);
        checkActive();
        jsonWriter.value(d);
        return this;
    }

    @Override // app.data.encoding.ObjectEncoder
    public final app.data.encoding.ObjectEncoder encodeLong(app.data.encoding.FieldDescriptor fieldDescriptor, long j) throws IOException {
        String str = fieldDescriptor.name;
        checkActive();
        android.util.JsonWriter jsonWriter = this.writer;
        jsonWriter.name(str);
        checkActive();
        jsonWriter.value(j);
        return this;
    }

    @Override // app.data.encoding.ObjectEncoder
    public final app.data.encoding.ObjectEncoder encodeInt(app.data.encoding.FieldDescriptor fieldDescriptor, int i) throws IOException {
        String str = fieldDescriptor.name;
        checkActive();
        android.util.JsonWriter jsonWriter = this.writer;
        jsonWriter.name(str);
        checkActive();
        jsonWriter.value(i);
        return this;
    }

    @Override // app.data.encoding.ObjectEncoder
    public final app.data.encoding.ObjectEncoder encodeBoolean(app.data.encoding.FieldDescriptor fieldDescriptor, boolean z) throws IOException {
        String str = fieldDescriptor.name;
        checkActive();
        android.util.JsonWriter jsonWriter = this.writer;
        jsonWriter.name(str);
        checkActive();
        jsonWriter.value(z);
        return this;
    }

    @Override // app.data.encoding.ValueEncoder
    public final app.data.encoding.ValueEncoder addBoolean(boolean z) throws IOException {
        checkActive();
        android.util.JsonWriter jsonWriter = this.writer;
        jsonWriter.value(z);
        return this;
    }

    public final JsonDataEncoderContext encodeValue(Object obj) throws IOException {
        app.data.encoding.Encoder encoder;
        android.util.JsonWriter jsonWriter = this.writer;
        if (obj == null) {
            // A null passed here is always written as JSON null; ignoreNulls only applies to named
            // fields.
            jsonWriter.nullValue();
            return this;
        }
        // This test comes before the array test, so boxed numbers such as Integer or BigDecimal go
        // straight to JsonWriter.value(Number).
        if (obj instanceof Number) {
            jsonWriter.value((Number) obj);
            return this;
        }
        if (obj.getClass().isArray()) {
            if (obj instanceof byte[]) {
                byte[] bArr = (byte[]) obj;
                checkActive();
                // A byte array becomes one Base64 string, not a JSON array; flag 2 is
                // Base64.NO_WRAP, so the string has no line breaks. For example, bytes {1,2,3} are
                // written as "AQID".
                jsonWriter.value(android.util.Base64.encodeToString(bArr, 2));
                return this;
            }
            // Other primitive arrays are written element by element, while object arrays recurse
            // through encodeValue, so nested nulls, lists and maps are handled. For example,
            // int[]{1,2} writes [1,2].
            jsonWriter.beginArray();
            if (obj instanceof int[]) {
                for (int i : (int[]) obj) {
                    jsonWriter.value(i);
                }
            } else if (obj instanceof long[]) {
                for (long j : (long[]) obj) {
                    checkActive();
                    jsonWriter.value(j);
                }
            } else if (obj instanceof double[]) {
                for (double d : (double[]) obj) {
                    jsonWriter.value(d);
                }
            } else if (obj instanceof boolean[]) {
                for (boolean z : (boolean[]) obj) {
                    jsonWriter.value(z);
                }
            } else if (obj instanceof Number[]) {
                for (Number number : (Number[]) obj) {
                    encodeValue(number);
                }
            } else {
                for (Object obj2 : (Object[]) obj) {
                    encodeValue(obj2);
                }
            }
            jsonWriter.endArray();
            return this;
        }
        if (obj instanceof Collection) {
            jsonWriter.beginArray();
            java.util.Iterator it = ((Collection) obj).iterator();
            while (it.hasNext()) {
                encodeValue(it.next());
            }
            jsonWriter.endArray();
            return this;
        }
        if (obj instanceof java.util.Map) {
            jsonWriter.beginObject();
            for (java.util.Map.Entry entry : (Set<java.util.Map.Entry>) ((java.util.Map) obj).entrySet()) {
                Object key = entry.getKey();
                // Map keys must be Strings: a non-String key fails this cast and is rethrown as
                // EncodingException naming the key and its class. Null values follow ignoreNulls.
                try {
                    encodeNamedValue(entry.getValue(), (String) key);
                } catch (ClassCastException e) {
                    throw new app.data.encoding.EncodingException(String.format("Only String keys are currently supported in maps, got %s of type %s instead.", key, key.getClass()), e);
                }
            }
            jsonWriter.endObject();
            return this;
        }
        // Lookup is by exact runtime class, so a subclass of a registered type does not match.
        encoder = (app.data.encoding.Encoder) this.valueEncoders.get(obj.getClass());
        if (encoder != null) {
            jsonWriter.beginObject();
            encoder.encode(obj, this);
            jsonWriter.endObject();
            return this;
        }
        app.data.encoding.TypedEncoder typedEncoder = (app.data.encoding.TypedEncoder) this.objectEncoders.get(obj.getClass());
        if (typedEncoder != null) {
            typedEncoder.encode(obj, this);
            return this;
        }
        if (!(obj instanceof Enum)) {
            jsonWriter.beginObject();
            this.fallbackEncoder.encode(obj, this);
            throw null;
        }
        // Enums are written by name, except CaptionEffect constants, which are written as their
        // integer id.
        if (obj instanceof CaptionEffect) {
            int id = ((CaptionEffect) obj).getId();
            checkActive();
            jsonWriter.value(id);
            return this;
        }
        String name = ((Enum) obj).name();
        checkActive();
        jsonWriter.value(name);
        return this;
    }

    public final JsonDataEncoderContext encodeNamedValue(Object obj, String str) throws IOException {
        boolean z = this.ignoreNulls;
        android.util.JsonWriter jsonWriter = this.writer;
        // The key is written only when a value will follow, so with ignoreNulls a null leaves no
        // dangling name in the writer; without ignoreNulls the name is followed by JSON null.
        if (z) {
            if (obj == null) {
                return this;
            }
            checkActive();
            jsonWriter.name(str);
            encodeValue(obj);
            return this;
        }
        checkActive();
        jsonWriter.name(str);
        if (obj == null) {
            jsonWriter.nullValue();
            return this;
        }
        encodeValue(obj);
        return this;
    }

    public final void checkActive() {
        if (!this.open) {
            throw new IllegalStateException("Parent context used since this context was created. Cannot use this context anymore.");
        }
    }
}
