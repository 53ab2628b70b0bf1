/*
 * Stores BorderContent as JSON text through the n0_2 contract: b supplies the all-null default, c
 * reads a whole stream and decodes it with the default Json, and a encodes the value and writes it
 * to the sink.
 */
package app.sessions;

import java.io.FileInputStream;
import java.io.IOException;

import kotlinx.serialization.json.Json;

import app.store.n0_2;

public final class SessionConfigsSerializer implements n0_2 {

    public static final SessionConfigsSerializer INSTANCE = new SessionConfigsSerializer();

    /**
     * One shared instance, so every b call returns the same object.
     */
    public static final BorderContent DEFAULT_CONFIGS = new BorderContent(null, null, null, null, null);

    @Override
    public final Object b() {
        return DEFAULT_CONFIGS;
    }

    @Override
    public final Object c(FileInputStream fileInputStream) throws w0.b_2 {
        try {
            Json json = Json.Default;
            return json.decodeFromString(BorderContent.Companion.serializer(), new String(Z7.e_2.u(fileInputStream), so.a_2.a));
        } catch (Exception e) {
            throw new w0.b_2("Cannot parse session configs", e);
        }
    }

    @Override
    public final void a(Object obj, op.i_2 sink) throws IOException {
        BorderContent borderContent = (BorderContent) obj;
        Json json = Json.Default;
        sink.write(so.w_2.d0(json.encodeToString(BorderContent.Companion.serializer(), borderContent)));
    }
}
