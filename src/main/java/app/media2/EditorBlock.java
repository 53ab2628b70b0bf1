/*
 * Holds the EditorBlock interface descriptor, declared with no parent interfaces.
 */
package app.media2;

import com.apollographql.apollo.api.InterfaceType;

public abstract class EditorBlock {
    public final static InterfaceType schemaType = new InterfaceType.Builder("EditorBlock").build();
}
