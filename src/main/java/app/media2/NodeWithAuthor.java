/*
 * Describes the GraphQL interface NodeWithAuthor, whose single parent is Node; Post implements it.
 */
package app.media2;

import com.apollographql.apollo.api.InterfaceType;
import kotlin.collections.CollectionsKt;

public abstract class NodeWithAuthor {
    public final static InterfaceType schemaType = new InterfaceType.Builder("NodeWithAuthor").interfaces(CollectionsKt.listOf(
        Node.schemaType
    )).build();
}
