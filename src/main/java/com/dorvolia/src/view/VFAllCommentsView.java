/*
 * A bordered, tab-like label that reads "all comments" or "all reviews" and switches between an
 * accent style and a neutral style. The constructor sets the localized comments label and the bold
 * font. setActive repaints the label color and a rounded 1dp outline, using activeColor when
 * active and palette colors looked up by textState otherwise. Click handlers are attached to one
 * inner child rather than to this view.
 */
package com.dorvolia.src.view;

import sdk.SdkFonts;

import sdk.AppContext2;

import util.DensityUtil;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.locale.StringKey;

import comments2.ContentTab;
import comments2.ColorPalette;

public class VFAllCommentsView extends RelativeLayout {
    public boolean active;
    public int activeColor;
    public final RelativeLayout container;
    public final VFTextView labelView;
    /**
     * Passed to the palette's primary and border color lookups in the inactive style; it stays 0
     * unless a caller sets it, and only setActive reads it.
     */
    public int textState;

    public VFAllCommentsView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        LayoutInflater inflater = (LayoutInflater)this.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.activeColor = ColorPalette.getInstance().getAccentColor(2);
        this.container = (RelativeLayout)inflater.inflate(2131558449, this, true);
        this.labelView = (VFTextView)this.container.findViewById(2131361920);
        this.labelView.setText(AppContext2.localizedStrings.getString2(StringKey.allComments));
        this.labelView.setTypeface((Typeface)SdkFonts.bold);
    }

    /**
     * Builds a new drawable on each call with 5dp corners, so a change to activeColor or textState
     * shows only after the next call.
     */
    public void setActive(boolean enabled) {
        this.active = enabled;
        GradientDrawable gd1 = new GradientDrawable();
        if (this.active) {
            this.labelView.setTextColor(this.activeColor);
            gd1.setStroke((int)DensityUtil.dpToPx(this.getContext(), 1.0F), this.activeColor);
        } else {
            TextView textView = this.labelView;
            textView.setTextColor(ColorPalette.getInstance().getPrimaryColor(this.textState));
            gd1.setStroke((int)DensityUtil.dpToPx(this.getContext(), 1.0F), ColorPalette.getInstance().getBorderColor(this.textState));
        }

        gd1.setShape(GradientDrawable.RECTANGLE);
        gd1.setCornerRadius(DensityUtil.dpToPx(this.getContext().getApplicationContext(), 5.0F));
        this.container.setBackground(gd1);
    }

    /**
     * Only the conversations tab gets the comments label; any other value, null included, gets the
     * reviews label.
     */
    public void setContainerType(ContentTab tab) {
        StringKey key;
        if (tab == ContentTab.conversations) {
            key = StringKey.allComments;
        } else {
            key = StringKey.allReviews;
        }

        String str = AppContext2.localizedStrings.getString2(key);
        this.labelView.setText(str);
    }

    @Override
    public void setOnClickListener(OnClickListener listener) {
        this.container.findViewById(2131361919).setOnClickListener(listener);
    }
}
