/*
 * Describes the GraphQL object type RootQueryToVerticalVideoConnection, implementing
 * VerticalVideoConnection and its parent Connection; its edge and page-info types are described
 * alongside.
 */
package app.media2;

import com.apollographql.apollo.api.ObjectType;
import kotlin.collections.CollectionsKt;

public abstract class RootQueryToVerticalVideoConnection {
    public final static ObjectType schemaType = new ObjectType.Builder("RootQueryToVerticalVideoConnection").interfaces(CollectionsKt.listOf(
        Connection.schemaType, VerticalVideoConnection.schemaType
    )).build();
}
