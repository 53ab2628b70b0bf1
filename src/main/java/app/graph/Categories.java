package app.graph;

import app.common.util.CommonHelpers;

import java.util.ArrayList;

/**
 * Value type whose equality and hash depend only on the contents of nodes.
 */
public final class Categories {
    
    public final ArrayList nodes;

    /**
     * nodes must be non-null, or equals and hashCode throw NullPointerException.
     */
    public Categories(ArrayList arraylist) {
        nodes = arraylist;
    }

    @Override
    public final boolean equals(Object obj) {
        if(this != obj) {
            if(obj instanceof Categories) {
                obj = (Categories)obj;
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
        return CommonHelpers.appendAndClose(")", new StringBuilder("Categories(nodes="), nodes);
    }
}
