/*
 * Describes the GraphQL object type Post with fifteen interfaces, the longest list here: every
 * interface App_page declares plus MenuItemLinkable, NodeWithAuthor, NodeWithExcerpt and
 * NodeWithPostEditorBlocks.
 */
package app.media2;

import com.apollographql.apollo.api.ObjectType;
import kotlin.collections.CollectionsKt;

public abstract class Post {
    /**
     * Parents such as Node and NodeWithEditorBlocks are listed explicitly beside the interfaces
     * that extend them.
     */
    public final static ObjectType schemaType = new ObjectType.Builder("Post").interfaces(CollectionsKt.listOf(
        ContentNode.schemaType, DatabaseIdentifier.schemaType, MenuItemLinkable.schemaType, Node.schemaType,
        NodeWithAuthor.schemaType, NodeWithContentEditor.schemaType, NodeWithEditorBlocks.schemaType,
        NodeWithExcerpt.schemaType, NodeWithFeaturedImage.schemaType, NodeWithPostEditorBlocks.schemaType,
        NodeWithRevisions.schemaType, NodeWithTemplate.schemaType, NodeWithTitle.schemaType,
        Previewable.schemaType, UniformResourceIdentifiable.schemaType
    )).build();
}
