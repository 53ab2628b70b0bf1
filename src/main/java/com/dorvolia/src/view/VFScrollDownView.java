/*
 * Shows a "newest" label with a down arrow. The constructor colours the label and arrow with the
 * primary palette colour and fills the outer view with the surface colour. bind then switches the
 * label and arrow to the muted colour and the bold font, and paints a black rounded background on
 * the inner root. The outer background is not touched by bind.
 */
package com.dorvolia.src.view;

import com.dorvolia.R;

import sdk.AppContext2;

import util.DensityUtil;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import app.locale.StringKey;

import comments2.ColorPalette;
import comments2.TypefaceProvider;

public class VFScrollDownView extends RelativeLayout {

    /**
     * The inflated child that carries the rounded background; the outer RelativeLayout keeps the
     * surface colour set in the constructor.
     */
    public final RelativeLayout root;
    public final VFTextView label;
    public final VFImageView arrowIcon;

    public VFScrollDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View templateView = inflater.inflate(R.layout.scrolldownview, this, true);
        root = (RelativeLayout) templateView.findViewById(R.id.root);
        arrowIcon = (VFImageView) root.findViewById(R.id.arrowIcon);
        label = (VFTextView) root.findViewById(R.id.label);
        label.setText(AppContext2.localizedStrings.getString2(StringKey.newest));
        label.setTextColor(ColorPalette.getInstance().getPrimaryColor(2));
        arrowIcon.setColorFilter(ColorPalette.getInstance().getPrimaryColor(2), PorterDuff.Mode.SRC_IN);
        setBackgroundColor(ColorPalette.getInstance().getSurfaceColor(2));
    }

    /**
     * A private int overload, separate from View.setBackground(Drawable); it fills root with a
     * solid colour and 4dp rounded corners.
     */
    private void setBackground(int color) {
        GradientDrawable shape = new GradientDrawable();
        shape.setColor(color);
        shape.setCornerRadius(DensityUtil.dpToPx(getContext(), 4));
        shape.setShape(GradientDrawable.RECTANGLE);
        root.setBackground(shape);
    }

    /**
     * Reads only themeInfo.fonts; every colour here comes from the shared palette or is fixed
     * black.
     */
    public final void bind(TypefaceProvider themeInfo) {
        setBackground(Color.BLACK);
        arrowIcon.setColorFilter(ColorPalette.getInstance().getMutedColor(2), PorterDuff.Mode.SRC_IN);
        label.setTypeface(themeInfo.fonts.bold);
        label.setTextColor(ColorPalette.getInstance().getMutedColor(2));
    }
}
