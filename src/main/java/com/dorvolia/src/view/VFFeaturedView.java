/*
 * Toggle chip for a comment filter, with an icon and a label in a rounded outlined box. setActive
 * colors the chip with activeColor, taken from palette accent 2, or with the muted and secondary
 * palette colors at colorIndex. The label text depends on both containerType and filterType.
 * setFilterType stores the filter, shows the icon only for the featured filter, then reruns
 * setContainerType so the text follows. Clicks reach only the inner box.
 */
package com.dorvolia.src.view;

import sdk.SdkFonts;

import sdk.AppContext2;

import util.DensityUtil;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.dorvolia.R;

import app.locale.StringKey;

import comments2.ColorPalette;
import comments2.ContentTab;
import comments2.CommentFilter;

public class VFFeaturedView extends RelativeLayout {

    public final VFTextView label;
    public final VFImageView icon;
    /**
     * Palette index for the inactive colors. It stays 0 unless a caller sets it and is read only
     * when setActive(false) runs.
     */
    public int colorIndex;
    public int activeColor;
    /**
     * Starting at featured means setContainerType picks the featured text even before
     * setFilterType is ever called.
     */
    public CommentFilter filterType = CommentFilter.featured;
    /**
     * Null until setContainerType runs; a null value falls into that method's non-conversations
     * branch.
     */
    public ContentTab containerType;
    public boolean active;

    public final RelativeLayout container;

    public VFFeaturedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        activeColor = ColorPalette.getInstance().getAccentColor(2);

        // Because attachToRoot is true, container is this same view, not a child.
        this.container = (RelativeLayout) inflater.inflate(2131558459, this, true);

        this.icon = (VFImageView) container.findViewById(R.id.featured_view_icon);
        this.label = (VFTextView) container.findViewById(R.id.featured_view_label);
        this.label.setText(AppContext2.localizedStrings.getString2(StringKey.featured));
        this.label.setTypeface((Typeface) SdkFonts.bold);
    }

    public void setActive(boolean active) {
        this.active = active;
        // Each call builds a new drawable, replacing the previous background rather than editing
        // it.
        final GradientDrawable gradientDrawable = new GradientDrawable();

        if (active) {
            icon.setColorFilter(activeColor, PorterDuff.Mode.SRC_IN);
            label.setTextColor(activeColor);
            int strokeWidth = (int) DensityUtil.dpToPx(getContext(),1);
            gradientDrawable.setStroke(strokeWidth, activeColor);

        } else {
            // Both inactive colors read colorIndex at call time, so a changed colorIndex shows
            // only on the next setActive call.
            icon.setColorFilter(ColorPalette.getInstance().getMutedColor(colorIndex), PorterDuff.Mode.SRC_IN);
            label.setTextColor(ColorPalette.getInstance().getMutedColor(colorIndex));
            int strokeWidth = (int) DensityUtil.dpToPx(getContext(),1);
            gradientDrawable.setStroke(strokeWidth, ColorPalette.getInstance().getSecondaryColor(colorIndex));
        }

        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        gradientDrawable.setCornerRadius(DensityUtil.dpToPx(getContext().getApplicationContext(),5));
        container.setBackground(gradientDrawable);
    }

    public void setContainerType(ContentTab contentTab) {
        this.containerType = contentTab;

        String text;
        // Cases: conversations with featured gives the featured string, and conversations with any
        // other filter gives top comments. Any other tab, null included, gives the
        // reviews-featured string.
        if (contentTab == ContentTab.conversations) {
            text = (filterType == CommentFilter.featured) ? AppContext2.localizedStrings.getString2(StringKey.featured) : AppContext2.localizedStrings.getString2(StringKey.topComments);
        } else {
            text = AppContext2.localizedStrings.getString2(StringKey.reviewsFeatured);
        }

        label.setText(text);
    }

    public void setFilterType(CommentFilter type) {
        this.filterType = type;

        int visibility = (type == CommentFilter.featured) ? VISIBLE : GONE;

        icon.setVisibility(visibility);

        // Before any setContainerType call this passes null, so the label shows the
        // reviews-featured text.
        setContainerType(this.containerType);
    }

    /**
     * Because super is not called, the listener goes only to the inner box, and taps on this view
     * outside that box are not delivered.
     */
    @Override
    public void setOnClickListener(View.OnClickListener l) {
        View box = container.findViewById(R.id.featured_view_box);
        box.setOnClickListener(l);
    }
}
