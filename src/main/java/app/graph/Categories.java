/*
 * Value holder for a list of nodes. equals, hashCode and toString all delegate to that list, so
 * two instances are equal exactly when their lists are equal element by element.
 */
package app.graph;


import java.util.List;

public final class Categories {
    
    public final List<app.graphql.Name> nodes;

    public Categories(List<app.graphql.Name> nodes) {
        this.nodes = nodes;
    }

    @Override
    public final boolean equals(Object obj) {
        if(this != obj) {
            if(obj instanceof Categories) {
                // If nodes is null, this line throws NullPointerException, and so does hashCode.
                if(nodes.equals(((Categories) (obj)).nodes)){
                    return true;
                }
                return false;
            }
        } else {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return nodes.hashCode();
    }

    @Override
    public final String toString() {
        return "Categories(nodes=" + nodes + ")";
    }
}
