/*
 * Same shape as ProvidersError but implements ProvidersResult, so its instances never equal a
 * ProvidersError even though the hash code and text match.
 */
package app.ui.dispatch;

public final class ProvidersErrorState implements ProvidersResult {
    
    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ProvidersErrorState)) return false;
        
        return true;
    }
    
    @Override
    public final int hashCode() {
        return -1787587286;
    }
    
    @Override
    public final String toString() {
        return "Error(message=Failed to load providers)";
    }
}
