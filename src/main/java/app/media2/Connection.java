/*
 * Holds the base Connection interface descriptor, which declares no parent interfaces.
 */
package app.media2;

import com.apollographql.apollo.api.InterfaceType;

public abstract class Connection {
    public final static InterfaceType schemaType = new InterfaceType.Builder("Connection").build();
}
