/*
 * Holds the RootQuery object-type descriptor and a set of Apollo argument definitions, each built
 * once at class initialization and shared through public static fields. Several fields carry the
 * same argument name: where appears five times, and id and idType three times each, every one as a
 * separate CompiledArgumentDefinition instance.
 */
package app.media2;

import com.apollographql.apollo.api.CompiledArgumentDefinition;
import com.apollographql.apollo.api.ObjectType;

public abstract class RootQuery {
    /**
     * Unlike the other descriptors in this package it is stored in a field named rootQueryType,
     * and it declares no interfaces.
     */
    public final static ObjectType rootQueryType = new ObjectType.Builder("RootQuery").build();
    
    /**
     * Numeric suffixes only keep the Java field names apart; the argument name is the string
     * passed to the builder.
     */
    public final static CompiledArgumentDefinition whereArg = new CompiledArgumentDefinition.Builder("where").build();
    public final static CompiledArgumentDefinition firstArg = new CompiledArgumentDefinition.Builder("first").build();
    public final static CompiledArgumentDefinition afterArg = new CompiledArgumentDefinition.Builder("after").build();
    public final static CompiledArgumentDefinition whereArg2 = new CompiledArgumentDefinition.Builder("where").build();
    public final static CompiledArgumentDefinition whereArg3 = new CompiledArgumentDefinition.Builder("where").build();
    public final static CompiledArgumentDefinition appTypeArg = new CompiledArgumentDefinition.Builder("appType").build();
    public final static CompiledArgumentDefinition categoryNameArg = new CompiledArgumentDefinition.Builder("categoryName").build();
    public final static CompiledArgumentDefinition idArg = new CompiledArgumentDefinition.Builder("id").build();
    public final static CompiledArgumentDefinition idTypeArg = new CompiledArgumentDefinition.Builder("idType").build();
    public final static CompiledArgumentDefinition whereArg4 = new CompiledArgumentDefinition.Builder("where").build();
    public final static CompiledArgumentDefinition idArg2 = new CompiledArgumentDefinition.Builder("id").build();
    public final static CompiledArgumentDefinition idTypeArg2 = new CompiledArgumentDefinition.Builder("idType").build();
    public final static CompiledArgumentDefinition whereArg5 = new CompiledArgumentDefinition.Builder("where").build();
    public final static CompiledArgumentDefinition idArg3 = new CompiledArgumentDefinition.Builder("id").build();
    public final static CompiledArgumentDefinition idTypeArg3 = new CompiledArgumentDefinition.Builder("idType").build();
}
