/*
 * Value holder for a list of edges. Equality, hash and string form all come from that list.
 */
package app.graph;


import java.util.List;

public final class Terms {
    
    public final List<Edge> edges;
    
    public Terms(List<Edge> edges) {
        this.edges = edges;
    }

    @Override
    public final boolean equals(Object obj) {
        if(this != obj) {
            // Null or any non-Terms object fails the instanceof test and returns false. Otherwise
            // the result follows List.equals on the two edge lists.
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
        return "Terms(edges=" + edges + ")";
    }
}
