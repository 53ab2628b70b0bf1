/*
 * Holds one Apollo object-type descriptor named ELTEVIOShowImages, with no declared interfaces.
 */
package app.media2;

import com.apollographql.apollo.api.ObjectType;

public abstract class ShowImages {
    public final static ObjectType schemaType = new ObjectType.Builder("ELTEVIOShowImages").build();
}
