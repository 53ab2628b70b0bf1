/*
 * Writes a single string or boolean value and returns a writer for chaining.
 */
package app.data.encoding;

import java.io.IOException;

public interface ValueWriter {
   ValueWriter add(String value) throws IOException;

   ValueWriter addBoolean(boolean value) throws IOException;
}
