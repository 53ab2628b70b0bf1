package app.media2;

import graphql.ObjectType;
import lists.EmptyListHolder;

public abstract class ElectionCalendarAttributes {
    /**
     * Schema name differs from the class name; implements no interfaces.
     */
    public final static ObjectType schemaType = new ObjectType("MsnowElectionCalendarAttributes", EmptyListHolder.INSTANCE);
}
