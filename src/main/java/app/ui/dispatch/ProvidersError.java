/*
 * An error state with no payload: all instances are equal and share one hash code, so a state flow
 * treats any two of them as the same value.
 */
package app.ui.dispatch;

public final class ProvidersError implements ProvidersState {
    
    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ProvidersError)) return false;
        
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
