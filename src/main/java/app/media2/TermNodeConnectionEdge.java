/*
 * Describes the GraphQL interface TermNodeConnectionEdge, extending Edge;
 * VerticalVideoToTermNodeConnectionEdge implements it.
 */
package app.media2;

import com.apollographql.apollo.api.InterfaceType;
import kotlin.collections.CollectionsKt;

public abstract class TermNodeConnectionEdge {
    public final static InterfaceType schemaType = new InterfaceType.Builder("TermNodeConnectionEdge").interfaces(CollectionsKt.listOf(
        Edge.schemaType
    )).build();
}
