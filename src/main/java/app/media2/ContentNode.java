/*
 * Describes the GraphQL interface ContentNode, extending Node and UniformResourceIdentifiable; the
 * page, post and video types implement it.
 */
package app.media2;

import com.apollographql.apollo.api.InterfaceType;
import kotlin.collections.CollectionsKt;

public abstract class ContentNode {
    public final static InterfaceType schemaType = new InterfaceType.Builder("ContentNode").interfaces(CollectionsKt.listOf(
        Node.schemaType, UniformResourceIdentifiable.schemaType
    )).build();
}
