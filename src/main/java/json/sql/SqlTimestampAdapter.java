/*
 * Handles java.sql.Timestamp by reusing an adapter for java.util.Date. Reads turn the delegate's
 * Date into a Timestamp with the same millisecond value, and writes hand the Timestamp to the
 * delegate as a Date.
 */
package json.sql;

import app.json.JsonTypeAdapter;
import app.json.stream.JsonReader;
import app.json.stream.JsonWriter;

import java.sql.Timestamp;
import java.util.Date;

public final class SqlTimestampAdapter extends JsonTypeAdapter {
    public static final SqlTimestampFactory FACTORY = new SqlTimestampFactory();
    public final JsonTypeAdapter delegate;

    public SqlTimestampAdapter(JsonTypeAdapter jsonTypeAdapter) {
        this.delegate = jsonTypeAdapter;
    }

    @Override // app.json.JsonTypeAdapter
    public final Object read(JsonReader jsonReader) {
        // A null from the delegate stays null, and precision is limited to the milliseconds that
        // getTime carries.
        Date read = (Date) this.delegate.read(jsonReader);
        if (read != null) {
            return new Timestamp(read.getTime());
        }
        return null;
    }

    @Override // app.json.JsonTypeAdapter
    public final void write(JsonWriter jsonWriter, Object obj) {
        this.delegate.write(jsonWriter, (Timestamp) obj);
    }
}
