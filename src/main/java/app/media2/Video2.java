/*
 * Describes the GraphQL object type registered under the schema name Video, not the class name,
 * with the same twelve interfaces as VerticalVideo but NodeWithVideoEditorBlocks in place of its
 * vertical counterpart.
 */
package app.media2;

import com.apollographql.apollo.api.ObjectType;
import kotlin.collections.CollectionsKt;

public abstract class Video2 {
    public final static ObjectType schemaType = new ObjectType.Builder("Video").interfaces(CollectionsKt.listOf(
        ContentNode.schemaType, DatabaseIdentifier.schemaType, Node.schemaType, NodeWithContentEditor.schemaType,
        NodeWithEditorBlocks.schemaType, NodeWithFeaturedImage.schemaType, NodeWithRevisions.schemaType,
        NodeWithTemplate.schemaType, NodeWithTitle.schemaType, NodeWithVideoEditorBlocks.schemaType,
        Previewable.schemaType, UniformResourceIdentifiable.schemaType
    )).build();

}
