/*
 * Draws a loading placeholder as a solid GradientDrawable in a light or dark surface colour.
 * updateBackground rebuilds the drawable whenever the model or the shape changes, so the view
 * always matches the latest of both.
 */
package com.dorvolia.src.view;

import lang.LanguageIndexer;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;

import comments2.ColorPalette;
import comments2.TypefaceProvider;

public class VFSkeletonView extends View {

    public TypefaceProvider model;
    /**
     * A GradientDrawable shape constant such as RECTANGLE or OVAL; setShape applies it at once.
     */
    public int shape = GradientDrawable.RECTANGLE;

    public VFSkeletonView(Context context, AttributeSet attrs) {
        super(context, attrs);

        updateBackground();
    }

    public final void setModel(TypefaceProvider themeInfo) {
        model =  themeInfo;
        updateBackground();
    }

    public final void updateBackground() {
        GradientDrawable shape = new GradientDrawable();
        ColorPalette palette = ColorPalette.getInstance();
        // themeId is 2 once a model is set and 1 before; the colour then depends on
        // LanguageIndexer.ordinalOf(themeId), giving the light surface when it is non-zero and the
        // dark surface when it is zero.
        int themeId = model != null ? 2 : 1;
        int backgroundColor = 0;
        if (themeId == 0)
            backgroundColor = palette.surfaceLight;
        else
            backgroundColor = LanguageIndexer.ordinalOf(themeId) != 0 ? palette.surfaceLight : palette.surfaceDark;

        shape.setColor(backgroundColor);
        shape.setShape(this.shape);
        setBackground(shape);
    }

    public void setShape(int shape) {
        this.shape = shape;
        updateBackground();
    }

}
