/*
 * Shows a pending-moderation notice whose icon tint and message color both use the palette's muted
 * color; the localized message is set in bold and in uppercase. messageView stays public, so
 * callers can restyle it or replace the text after construction.
 */
package com.dorvolia.src.view;

import sdk.SdkFonts;

import sdk.AppContext2;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import app.locale.StringKey;

import comments2.ColorPalette;

public class VFAwaitingModerationView extends LinearLayout {
    public final VFTextView messageView;

    public VFAwaitingModerationView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        ViewGroup container = (ViewGroup)((LayoutInflater)this.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(2131558451, this, true);
        RelativeLayout awaitingContainer = (RelativeLayout)container.findViewById(2131361963);
        VFImageView awaitingView = (VFImageView)container.findViewById(2131361964);
        int awaitingColor = ColorPalette.getInstance().getMutedColor(2);
        awaitingView.setColorFilter(awaitingColor);
        this.messageView = (VFTextView)container.findViewById(2131361965);
        this.messageView.setTextColor(ColorPalette.getInstance().getMutedColor(2));
        this.messageView.setTypeface((Typeface)SdkFonts.bold);
        // toUpperCase without a locale follows the device's default locale, so casing rules come
        // from the device setting and not from the localized string table.
        this.messageView.setText(AppContext2.localizedStrings.getString2(StringKey.awaitingModeration).toUpperCase());
    }
}
