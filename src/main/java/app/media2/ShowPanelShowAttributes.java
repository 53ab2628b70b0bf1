package app.media2;

import graphql.ObjectType;
import lists.EmptyListHolder;

public abstract class ShowPanelShowAttributes {
    /**
     * Schema name differs from the class name; implements no interfaces.
     */
    public final static ObjectType schemaType = new ObjectType("RkvShowPanelShowAttributes", EmptyListHolder.INSTANCE);
}
