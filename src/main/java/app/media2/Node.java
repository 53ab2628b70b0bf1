/*
 * Holds the root Node interface descriptor, which declares no parent interfaces.
 */
package app.media2;

import com.apollographql.apollo.api.InterfaceType;

public abstract class Node {
    public final static InterfaceType schemaType = new InterfaceType.Builder("Node").build();
}
