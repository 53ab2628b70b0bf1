/*
 * Android attribute ids for label and icon, in that order.
 */
package app.data;

public abstract class ViewAttrs {
    public static final int[] labelAndIconAttrs = {android.R.attr.label, android.R.attr.icon};
}
