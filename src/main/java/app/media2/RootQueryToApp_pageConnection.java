/*
 * Describes the GraphQL object type RootQueryToApp_pageConnection, whose only interface is
 * Connection, unlike the other root-query connections.
 */
package app.media2;

import com.apollographql.apollo.api.ObjectType;
import kotlin.collections.CollectionsKt;

public abstract class RootQueryToApp_pageConnection {
    public final static ObjectType schemaType = new ObjectType.Builder("RootQueryToApp_pageConnection").interfaces(CollectionsKt.listOf(
        Connection.schemaType
    )).build();
}
