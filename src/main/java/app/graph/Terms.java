package app.graph;

import app.common.util.CommonHelpers;

import java.util.ArrayList;

/**
 * Value type whose equality and hash depend only on the contents of edges.
 */
public final class Terms {
    
    public final ArrayList edges;
    
    /**
     * edges must be non-null, or equals and hashCode throw NullPointerException.
     */
    public Terms(ArrayList arraylist) {
        edges = arraylist;
    }

    @Override
    public final boolean equals(Object obj) {
        if(this != obj) {
            if(!(obj instanceof Terms) || !edges.equals(((Terms)obj).edges))
                return false;
            
        } else {
            return true;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return edges.hashCode();
    }

    @Override
    public final String toString() {
        return CommonHelpers.appendAndClose(")", new StringBuilder("Terms(edges="), edges);
    }
}
