/*
 * Describes the GraphQL interface NodeWithTitle, extending only Node; App_page, Post,
 * VerticalVideo and Video list it.
 */
package app.media2;

import com.apollographql.apollo.api.InterfaceType;
import kotlin.collections.CollectionsKt;

public abstract class NodeWithTitle {
    public final static InterfaceType schemaType = new InterfaceType.Builder("NodeWithTitle").interfaces(CollectionsKt.listOf(
        Node.schemaType
    )).build();
}
