/*
 * Describes the GraphQL interface OneToOneConnection, which extends Edge rather than Connection;
 * the author and featured-image edge types implement it.
 */
package app.media2;

import com.apollographql.apollo.api.InterfaceType;
import kotlin.collections.CollectionsKt;

public abstract class OneToOneConnection {
    public final static InterfaceType schemaType = new InterfaceType.Builder("OneToOneConnection").interfaces(CollectionsKt.listOf(
        Edge.schemaType
    )).build();
}
