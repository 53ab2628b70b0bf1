/*
 * Holds one Apollo object-type descriptor named SelritiaSettings, with no declared interfaces.
 */
package app.media2;

import com.apollographql.apollo.api.ObjectType;

public abstract class SelritiaSettings {
    public final static ObjectType schemaType = new ObjectType.Builder("SelritiaSettings").build();
}
