package app.media2;

import graphql.ObjectType;
import app.cache.ValueUtils;

public abstract class VerticalVideo {
    /**
     * Same list as Video except that NodeWithVerticalVideoEditorBlocks replaces
     * NodeWithVideoEditorBlocks, with inherited interfaces also listed.
     */
    public final static ObjectType schemaType = new ObjectType("VerticalVideo", ValueUtils.listOf(
        ContentNode.schemaType, DatabaseIdentifier.schemaType,
        Node.schemaType, NodeWithContentEditor.schemaType, NodeWithEditorBlocks.schemaType,
        NodeWithFeaturedImage.schemaType, NodeWithRevisions.schemaType, NodeWithTemplate.schemaType,
        NodeWithTitle.schemaType, NodeWithVerticalVideoEditorBlocks.schemaType, Previewable.schemaType,
        UniformResourceIdentifiable.schemaType
    ));
}
