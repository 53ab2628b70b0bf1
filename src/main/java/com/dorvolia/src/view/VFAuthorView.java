/*
 * Shows an author badge. The inflated icon is recolored to the palette's accent color with SRC_IN,
 * which keeps the icon's shape but replaces its colors. The localized "author" label is drawn bold
 * in that same accent color. Everything is fixed at construction, and no method changes it
 * afterwards.
 */
package com.dorvolia.src.view;

import sdk.SdkFonts;

import sdk.AppContext2;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import app.locale.StringKey;

import comments2.ColorPalette;

public class VFAuthorView extends RelativeLayout {
    public VFAuthorView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        View container = (RelativeLayout)((LayoutInflater)this.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(2131558450, this, true);
        VFImageView authorView = (VFImageView)container.findViewById(2131361954);
        int authorColor = ColorPalette.getInstance().getAccentColor(2);
        authorView.setColorFilter(authorColor, PorterDuff.Mode.SRC_IN);
        VFTextView authorTextView = (VFTextView)container.findViewById(2131361955);
        authorTextView.setText(AppContext2.localizedStrings.getString2(StringKey.author));
        authorTextView.setTypeface((Typeface)SdkFonts.bold);
        authorTextView.setTextColor(ColorPalette.getInstance().getAccentColor(2));
    }
}
