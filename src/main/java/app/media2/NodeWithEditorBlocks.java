/*
 * Holds the NodeWithEditorBlocks interface descriptor, declared with no parent interfaces.
 */
package app.media2;

import com.apollographql.apollo.api.InterfaceType;

public abstract class NodeWithEditorBlocks {
    public final static InterfaceType schemaType = new InterfaceType.Builder("NodeWithEditorBlocks").build();
}
