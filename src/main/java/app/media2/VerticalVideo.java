/*
 * Describes the GraphQL object type VerticalVideo with twelve interfaces: the content, editor,
 * featured-image, revision, template, title and preview set, plus
 * NodeWithVerticalVideoEditorBlocks. It matches Video except for that one editor-block interface.
 */
package app.media2;

import com.apollographql.apollo.api.ObjectType;
import kotlin.collections.CollectionsKt;

public abstract class VerticalVideo {
    public final static ObjectType schemaType = new ObjectType.Builder("VerticalVideo").interfaces(CollectionsKt.listOf(
        ContentNode.schemaType, DatabaseIdentifier.schemaType,
        Node.schemaType, NodeWithContentEditor.schemaType, NodeWithEditorBlocks.schemaType,
        NodeWithFeaturedImage.schemaType, NodeWithRevisions.schemaType, NodeWithTemplate.schemaType,
        NodeWithTitle.schemaType, NodeWithVerticalVideoEditorBlocks.schemaType, Previewable.schemaType,
        UniformResourceIdentifiable.schemaType
    )).build();
}
