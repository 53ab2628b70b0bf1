/*
 * Pairs a label with an on/off flag, both fixed at construction.
 */
package app.sharing;

public final class Badge {
    
    public final boolean enabled;
    
    public final String label;

    public Badge(String s, boolean flag) {
        label = s;
        enabled = flag;
    }
}
