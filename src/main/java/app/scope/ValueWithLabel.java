/*
 * Holds an immutable int value together with a String label. The constructor takes the value first
 * and the label second.
 */
package app.scope;

public final class ValueWithLabel {
    public final String label;
    public final int value;

    public ValueWithLabel(int i, String str) {
        this.value = i;
        this.label = str;
    }
}
