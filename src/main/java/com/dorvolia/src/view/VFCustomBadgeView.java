/*
 * A rounded, accent-filled badge whose text passes through the comment text formatter before it is
 * shown. The fill is built from badgeColor only inside applyBackground, which the constructor
 * calls once. A caller that changes badgeColor must call applyBackground again to see the new
 * color.
 */
package com.dorvolia.src.view;

import sdk.SdkFonts;

import util.DensityUtil;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import comments2.ColorPalette;

import text.CommentTextFormatter;

public class VFCustomBadgeView extends RelativeLayout {
    public int badgeColor;
    public final RelativeLayout badgeContainer;
    public final VFTextView textView;

    public VFCustomBadgeView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        View container = (RelativeLayout)((LayoutInflater)this.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(2131558454, this, true);
        int color = ColorPalette.getInstance().getAccentColor(2);
        this.badgeColor = ColorPalette.getInstance().getAccentColor(2);
        this.textView = (VFTextView)container.findViewById(2131362222);
        this.textView.setTypeface((Typeface)SdkFonts.bold);
        this.badgeContainer = (RelativeLayout)container.findViewById(2131362221);
        this.applyBackground();
    }

    public final void applyBackground() {
        GradientDrawable gd = new GradientDrawable();
        gd.setColor(this.badgeColor);
        gd.setShape(GradientDrawable.RECTANGLE);
        // The 5dp radius is converted to pixels for the device density.
        gd.setCornerRadius(DensityUtil.dpToPx(this.getContext(), 5.0F));
        this.badgeContainer.setBackground(gd);
    }

    public void setText(String text) {
        // The string goes to CommentTextFormatter.format first, so what appears is that
        // formatter's result, not the raw text.
        this.textView.setText(CommentTextFormatter.format(text));
    }
}
