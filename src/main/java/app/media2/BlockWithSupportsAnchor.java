/*
 * Holds the BlockWithSupportsAnchor interface descriptor, which the heading and image attribute
 * types list.
 */
package app.media2;

import com.apollographql.apollo.api.InterfaceType;

public abstract class BlockWithSupportsAnchor {
    public final static InterfaceType schemaType = new InterfaceType.Builder("BlockWithSupportsAnchor").build();
}
