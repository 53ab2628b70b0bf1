/*
 * Describes the GraphQL object type VerticalVideoToTermNodeConnectionEdge, implementing
 * TermNodeConnectionEdge and the Edge interface that TermNodeConnectionEdge extends.
 */
package app.media2;

import com.apollographql.apollo.api.ObjectType;
import kotlin.collections.CollectionsKt;

public abstract class VerticalVideoToTermNodeConnectionEdge {
    public final static ObjectType schemaType = new ObjectType.Builder("VerticalVideoToTermNodeConnectionEdge").interfaces(CollectionsKt.listOf(
        Edge.schemaType, TermNodeConnectionEdge.schemaType
    )).build();
}
