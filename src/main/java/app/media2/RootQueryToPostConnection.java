/*
 * Describes the GraphQL object type RootQueryToPostConnection, implementing PostConnection
 * together with the Connection interface that PostConnection extends.
 */
package app.media2;

import com.apollographql.apollo.api.ObjectType;
import kotlin.collections.CollectionsKt;

public abstract class RootQueryToPostConnection {
    public final static ObjectType schemaType = new ObjectType.Builder("RootQueryToPostConnection").interfaces(CollectionsKt.listOf(
        Connection.schemaType, PostConnection.schemaType
    )).build();
}
