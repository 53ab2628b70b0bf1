/*
 * Writes values into an object one field at a time, keyed by FieldDescriptor, with typed overloads
 * for primitives; each call returns a writer for chaining and may throw IOException.
 */
package app.data.encoding;

import java.io.IOException;

public interface ObjectWriter {
   ObjectWriter add(FieldDescriptor field, Object value) throws IOException;

   ObjectWriter addDouble(FieldDescriptor field, double value) throws IOException;

   ObjectWriter addLong(FieldDescriptor field, long value) throws IOException;

   ObjectWriter addInt(FieldDescriptor field, int value) throws IOException;

   ObjectWriter addBoolean(FieldDescriptor field, boolean value) throws IOException;
}
