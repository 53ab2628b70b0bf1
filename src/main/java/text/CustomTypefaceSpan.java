package text;

import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

/** Draws its text in a typeface (the comments SDK's names and links in their theme's fonts); kind is the style the typeface keeps (0 its own). */
public final class CustomTypefaceSpan extends MetricAffectingSpan {
    public final Typeface typeface;
    public final int kind;

    public CustomTypefaceSpan(Typeface typeface, int kind) {
        this.typeface = typeface;
        this.kind = kind;
    }

    @Override
    public void updateDrawState(TextPaint paint) {
        if (typeface != null) paint.setTypeface(Typeface.create(typeface, kind));
    }

    @Override
    public void updateMeasureState(TextPaint paint) {
        updateDrawState(paint);
    }
}
