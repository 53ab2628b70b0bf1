/*
 * Holds the base Edge interface descriptor, which declares no parent interfaces.
 */
package app.media2;

import com.apollographql.apollo.api.InterfaceType;

public abstract class Edge {
    public final static InterfaceType schemaType = new InterfaceType.Builder("Edge").build();
}
