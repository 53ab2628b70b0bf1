/*
 * Shows a disabled notice: the message gets the palette's muted color and bold type and is filled
 * with the localized "disabled" string in uppercase. The icon and message stay public so callers
 * can change them; the icon keeps its look from the layout.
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

public class VFDisabledView extends LinearLayout {
    public final VFImageView iconView;
    public final VFTextView messageView;

    public VFDisabledView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        ViewGroup inflatedLayout = (ViewGroup)((LayoutInflater)this.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(2131558455, this, true);
        RelativeLayout contentLayout = (RelativeLayout)inflatedLayout.findViewById(2131362244);
        this.iconView = (VFImageView)inflatedLayout.findViewById(2131362245);
        this.messageView = (VFTextView)inflatedLayout.findViewById(2131362246);
        int disabledGray = ColorPalette.getInstance().getMutedColor(2);
        this.messageView.setTextColor(disabledGray);
        this.messageView.setTypeface((Typeface)SdkFonts.bold);
        // Uppercasing follows the device's default locale.
        this.messageView.setText(AppContext2.localizedStrings.getString2(StringKey.disabled).toUpperCase());
    }
}
