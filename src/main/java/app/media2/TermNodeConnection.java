/*
 * Describes the GraphQL interface TermNodeConnection, extending Connection;
 * VerticalVideoToTermNodeConnection implements it.
 */
package app.media2;

import com.apollographql.apollo.api.InterfaceType;
import kotlin.collections.CollectionsKt;

public abstract class TermNodeConnection {
    public final static InterfaceType schemaType = new InterfaceType.Builder("TermNodeConnection").interfaces(CollectionsKt.listOf(
        Connection.schemaType
    )).build();
}
