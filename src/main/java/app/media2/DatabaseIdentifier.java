/*
 * Holds the DatabaseIdentifier interface descriptor, which declares no parent interfaces.
 */
package app.media2;

import com.apollographql.apollo.api.InterfaceType;

public abstract class DatabaseIdentifier {
    public final static InterfaceType schemaType = new InterfaceType.Builder("DatabaseIdentifier").build();
}
