package app.media2;

import graphql.ObjectType;
import app.cache.ValueUtils;

public abstract class Video2 {
    /**
     * Lists every interface, inherited ones too, such as Node via ContentNode, in alphabetical
     * order.
     */
    public final static ObjectType schemaType = new ObjectType("Video", ValueUtils.listOf(
        ContentNode.schemaType, DatabaseIdentifier.schemaType, Node.schemaType, NodeWithContentEditor.schemaType,
        NodeWithEditorBlocks.schemaType, NodeWithFeaturedImage.schemaType, NodeWithRevisions.schemaType,
        NodeWithTemplate.schemaType, NodeWithTitle.schemaType, NodeWithVideoEditorBlocks.schemaType,
        Previewable.schemaType, UniformResourceIdentifiable.schemaType
    ));

}
