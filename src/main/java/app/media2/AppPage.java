/*
 * Describes the GraphQL object type App_page as an Apollo ObjectType with eleven interfaces.
 * Reading each interface class's schemaType first runs that class's static initializer, so every
 * listed descriptor exists before this one is built.
 */
package app.media2;

import com.apollographql.apollo.api.ObjectType;
import kotlin.collections.CollectionsKt;

public abstract class AppPage {
    public final static ObjectType schemaType = new ObjectType.Builder("App_page").interfaces(CollectionsKt.listOf(
        ContentNode.schemaType, DatabaseIdentifier.schemaType, Node.schemaType, NodeWithContentEditor.schemaType,
        NodeWithEditorBlocks.schemaType, NodeWithFeaturedImage.schemaType, NodeWithRevisions.schemaType,
        NodeWithTemplate.schemaType, NodeWithTitle.schemaType, Previewable.schemaType, UniformResourceIdentifiable.schemaType
    )).build();
}
