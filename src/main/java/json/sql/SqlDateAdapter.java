/*
 * Converts java.sql.Date values to and from JSON strings in the pattern "MMM d, yyyy", using the
 * format's default locale and time zone. FACTORY creates an adapter only for the exact
 * java.sql.Date type, and each adapter locks on itself around its own SimpleDateFormat.
 */
package json.sql;

import app.json.JsonParser;
import app.json.JsonSyntaxException;
import app.json.JsonTypeAdapter;
import app.json.JsonTypeAdapterFactory;
import app.json.reflect.TypeHelper;
import app.json.stream.JsonReader;
import app.json.stream.JsonWriter;

import java.sql.Date;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.TimeZone;

public final class SqlDateAdapter extends JsonTypeAdapter {
    public static final JsonTypeAdapterFactory FACTORY = new JsonTypeAdapterFactory() {
        @Override // app.json.JsonTypeAdapterFactory
        public final JsonTypeAdapter create(JsonParser jsonParser, TypeHelper typeHelper) {
            // The raw class must match exactly, so java.util.Date and subclasses get null here.
            if (typeHelper.getRawType() == Date.class) {
                return new SqlDateAdapter(0);
            }
            return null;
        }
    };
    /**
     * SimpleDateFormat is not thread-safe, which is why read and write use it only inside
     * synchronized (this).
     */
    public final SimpleDateFormat format = new SimpleDateFormat("MMM d, yyyy");

    /**
     * The int is ignored. It only gives FACTORY a public route to the private constructor.
     */
    public SqlDateAdapter(int i) {
        this();
    }

    private SqlDateAdapter() {
    }

    @Override // app.json.JsonTypeAdapter
    public final Object read(JsonReader jsonReader) {
        Date date;
        // When peek returns 9, the value is consumed with nextNull and null is returned without
        // touching the format.
        if (jsonReader.peek() == 9) {
            jsonReader.nextNull();
            return null;
        }
        String nextString = jsonReader.nextString();
        synchronized (this) {
            // parse may overwrite the format's time zone, so the zone is saved here and restored
            // in finally, which keeps later calls on this shared format consistent.
            TimeZone timeZone = this.format.getTimeZone();
            try {
                try {
                    // Parsing may stop before the end of the string, so trailing text after a
                    // valid date is ignored.
                    date = new Date(this.format.parse(nextString).getTime());
                } finally {
                    this.format.setTimeZone(timeZone);
                }
            } catch (ParseException e) {
                // The message carries the input and the reader path, and the ParseException is
                // kept as the cause.
                throw new JsonSyntaxException("Failed parsing '" + nextString + "' as SQL Date; at path " + jsonReader.getPath(), e);
            }
        }
        return date;
    }

    @Override // app.json.JsonTypeAdapter
    public final void write(JsonWriter jsonWriter, Object obj) {
        Date date = (Date) obj;
        if (date == null) {
            jsonWriter.writeNull();
            return;
        }
        String format;
        synchronized (this) {
            // Only the formatting is locked; the string is written after the lock is released.
            format = this.format.format(date);
        }
        jsonWriter.value(format);
    }
}
