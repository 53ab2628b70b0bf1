/*
 * Holds one Apollo object-type descriptor named SelritiaEntry, with no declared interfaces.
 */
package app.media2;

import com.apollographql.apollo.api.ObjectType;

public abstract class SelritiaEntry {
    public final static ObjectType schemaType = new ObjectType.Builder("SelritiaEntry").build();
}
