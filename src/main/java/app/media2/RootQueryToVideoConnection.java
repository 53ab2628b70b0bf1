/*
 * Describes the GraphQL object type RootQueryToVideoConnection, implementing Connection and
 * VideoConnection, matching PlaylistToVideoConnection.
 */
package app.media2;

import com.apollographql.apollo.api.ObjectType;
import kotlin.collections.CollectionsKt;

public abstract class RootQueryToVideoConnection {
    public final static ObjectType schemaType = new ObjectType.Builder("RootQueryToVideoConnection").interfaces(CollectionsKt.listOf(
        Connection.schemaType, VideoConnection.schemaType
    )).build();
}
