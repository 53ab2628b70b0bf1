/*
 * Holds Apollo descriptors for the five built-in GraphQL scalars, Boolean, Float, ID, Int and
 * String, each created once as a static field.
 */
package app.media2;

import com.apollographql.apollo.api.ScalarType;

public abstract class ScalarTypes {
    public final static ScalarType booleanType = new ScalarType("Boolean");
    public final static ScalarType floatType = new ScalarType("Float");
    public final static ScalarType idType = new ScalarType("ID");
    public final static ScalarType intType = new ScalarType("Int");
    public final static ScalarType stringType = new ScalarType("String");
}
