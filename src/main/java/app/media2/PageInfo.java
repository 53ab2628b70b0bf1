/*
 * Holds the base PageInfo interface descriptor, which declares no parent interfaces.
 */
package app.media2;

import com.apollographql.apollo.api.InterfaceType;

public abstract class PageInfo {
    public final static InterfaceType schemaType = new InterfaceType.Builder("PageInfo").build();
}
