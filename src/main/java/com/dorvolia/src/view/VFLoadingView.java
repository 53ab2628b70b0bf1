/*
 * Indeterminate spinner that replaces its indeterminate drawable with a custom resource and tints
 * it with palette accent 2. applyTheme recolors it black, and setLoadingColor recolors it to any
 * given color.
 */
package com.dorvolia.src.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import comments2.ColorPalette;
import comments2.TypefaceProvider;

public class VFLoadingView extends ProgressBar {

    public VFLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Drawable loadingDrawable = getContext().getDrawable(2131232000);
        // This must come before the tint below, since the filter applies to whatever drawable
        // getIndeterminateDrawable returns.
        setIndeterminateDrawable(loadingDrawable);
        setIndeterminate(true);
        this.getIndeterminateDrawable().setColorFilter(ColorPalette.getInstance().getAccentColor(2), PorterDuff.Mode.SRC_IN);
    }

    public final void applyTheme(TypefaceProvider style) {
        getIndeterminateDrawable().setColorFilter(Color.BLACK, PorterDuff.Mode.SRC_IN);
    }

    public void setLoadingColor(int color) {
        this.getIndeterminateDrawable().setColorFilter(color, PorterDuff.Mode.SRC_IN);
    }
}
