/*
 * Builds a SqlTimestampAdapter only for the exact Timestamp type. It wires in the java.util.Date
 * adapter the parser resolves, so timestamps follow the parser's date format, and it returns null
 * for every other type.
 */
package json.sql;

import app.json.JsonParser;
import app.json.JsonTypeAdapter;
import app.json.JsonTypeAdapterFactory;
import app.json.reflect.TypeHelper;

import java.sql.Timestamp;
import java.util.Date;

public class SqlTimestampFactory implements JsonTypeAdapterFactory {
    @Override // app.json.JsonTypeAdapterFactory
    public final JsonTypeAdapter create(JsonParser jsonParser, TypeHelper typeHelper) {
        if (typeHelper.getRawType() == Timestamp.class) {
            jsonParser.getClass();
            return new SqlTimestampAdapter(jsonParser.getAdapter(TypeHelper.get(Date.class)));
        }
        return null;
    }
}
