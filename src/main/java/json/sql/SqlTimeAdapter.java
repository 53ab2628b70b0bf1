/*
 * Converts java.sql.Time values to and from JSON strings in the 12-hour pattern "hh:mm:ss a".
 * FACTORY creates an adapter only for the exact java.sql.Time type, and each adapter guards its
 * own SimpleDateFormat by locking on itself.
 */
package json.sql;

import app.json.JsonParser;
import app.json.JsonSyntaxException;
import app.json.JsonTypeAdapter;
import app.json.JsonTypeAdapterFactory;
import app.json.reflect.TypeHelper;
import app.json.stream.JsonReader;
import app.json.stream.JsonWriter;

import java.sql.Time;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.TimeZone;

public final class SqlTimeAdapter extends JsonTypeAdapter {
    public static final JsonTypeAdapterFactory FACTORY = new JsonTypeAdapterFactory() {
        @Override // app.json.JsonTypeAdapterFactory
        public final JsonTypeAdapter create(JsonParser jsonParser, TypeHelper typeHelper) {
            if (typeHelper.getRawType() == Time.class) {
                return new SqlTimeAdapter(0);
            }
            return null;
        }
    };
    /**
     * The pattern has no date fields, so "03:15:00 PM" parses to 15:15 on the epoch day in the
     * format's zone. Writing a midnight value gives "12:00:00 AM".
     */
    public final SimpleDateFormat format = new SimpleDateFormat("hh:mm:ss a");

    /**
     * The int is ignored and only reaches the private constructor.
     */
    public SqlTimeAdapter(int i) {
        this();
    }

    private SqlTimeAdapter() {
    }

    @Override // app.json.JsonTypeAdapter
    public final Object read(JsonReader jsonReader) {
        Time time;
        // When peek returns 9, nextNull consumes the value and the method returns null.
        if (jsonReader.peek() == 9) {
            jsonReader.nextNull();
            return null;
        }
        String nextString = jsonReader.nextString();
        synchronized (this) {
            // Saved and restored because parse may replace the shared format's time zone.
            TimeZone timeZone = this.format.getTimeZone();
            try {
                try {
                    time = new Time(this.format.parse(nextString).getTime());
                } finally {
                    this.format.setTimeZone(timeZone);
                }
            } catch (ParseException e) {
                // Wraps the ParseException, naming the input and the reader path.
                throw new JsonSyntaxException("Failed parsing '" + nextString + "' as SQL Time; at path " + jsonReader.getPath(), e);
            }
        }
        return time;
    }

    @Override // app.json.JsonTypeAdapter
    public final void write(JsonWriter jsonWriter, Object obj) {
        Time time = (Time) obj;
        if (time == null) {
            jsonWriter.writeNull();
            return;
        }
        String format;
        synchronized (this) {
            // Locked because SimpleDateFormat keeps mutable state between calls.
            format = this.format.format(time);
        }
        jsonWriter.value(format);
    }
}
