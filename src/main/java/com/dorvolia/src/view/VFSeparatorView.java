/*
 * Draws a plain divider that starts in the palette's light divider colour; bind replaces it with
 * the theme settings' lineHeight value, used as a colour int.
 */
package com.dorvolia.src.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import comments2.ColorPalette;
import comments2.TypefaceProvider;

public class VFSeparatorView extends View {

    public VFSeparatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(ColorPalette.getInstance().dividerLight);
    }

    public final void bind(TypefaceProvider themeInfo) {
        setBackgroundColor(themeInfo.settings.lineHeight);
    }

}
