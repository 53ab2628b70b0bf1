/*
 * Holds one Apollo object-type descriptor registered under the schema name
 * MsnowCountdownAttributes.
 */
package app.media2;

import com.apollographql.apollo.api.ObjectType;

public abstract class CountdownAttributes {
    public final static ObjectType schemaType = new ObjectType.Builder("MsnowCountdownAttributes").build();
}
