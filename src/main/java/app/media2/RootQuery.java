package app.media2;

import arguments.Argument;
import graphql.ObjectType;
import lists.EmptyListHolder;

public abstract class RootQuery {
    /**
     * The root type lists no interfaces, and its field arguments are declared below it.
     */
    public final static ObjectType rootQueryType = new ObjectType("RootQuery", EmptyListHolder.INSTANCE);
    
    /**
     * Each argument is a separate instance even when names repeat, as with the five "where" and
     * three "id" arguments.
     */
    public final static Argument whereArg = new Argument("where", 3);
    public final static Argument firstArg = new Argument("first", 3);
    public final static Argument afterArg = new Argument("after", 3);
    public final static Argument whereArg2 = new Argument("where", 3);
    public final static Argument whereArg3 = new Argument("where", 3);
    public final static Argument appTypeArg = new Argument("appType", 3);
    public final static Argument categoryNameArg = new Argument("categoryName", 3);
    /**
     * The id and idType arguments come in matched pairs, one pair per lookup field.
     */
    public final static Argument idArg = new Argument("id", 3);
    public final static Argument idTypeArg = new Argument("idType", 3);
    public final static Argument whereArg4 = new Argument("where", 3);
    public final static Argument idArg2 = new Argument("id", 3);
    public final static Argument idTypeArg2 = new Argument("idType", 3);
    public final static Argument whereArg5 = new Argument("where", 3);
    public final static Argument idArg3 = new Argument("id", 3);
    public final static Argument idTypeArg3 = new Argument("idType", 3);
}
