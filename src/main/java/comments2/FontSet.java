/*
 * A serializable bundle of five typefaces by weight and style. Each field is null until filled, as
 * TypefaceProvider does.
 */
package comments2;

import android.graphics.Typeface;

import java.io.Serializable;

public final class FontSet implements Serializable {
    public Typeface semibold;
    public Typeface italic;
    public Typeface bold;
    public Typeface regular;
    public Typeface medium;
}
