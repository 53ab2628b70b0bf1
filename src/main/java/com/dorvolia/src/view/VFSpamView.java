/*
 * Shows a fixed spam notice made of an icon and an uppercase localized label in the accent colour
 * and the SDK bold font. Everything is set once in the constructor and there is no bind, so later
 * theme changes do not reach this view.
 */
package com.dorvolia.src.view;

import com.dorvolia.R;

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

public class VFSpamView extends LinearLayout {

    public final VFImageView icon;
    public final VFTextView text;

    public VFSpamView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ViewGroup templateView = (ViewGroup) inflater.inflate(R.layout.spamview, this, true);
        RelativeLayout container = (RelativeLayout) templateView.findViewById(R.id.container);
        icon = (VFImageView) templateView.findViewById(R.id.spamviewIcon);
        text = (VFTextView) templateView.findViewById(R.id.spamviewText);
        text.setTextColor(ColorPalette.getInstance().getAccentColor(2));
        text.setTypeface((Typeface) SdkFonts.bold);
        // toUpperCase() with no argument uses the device's default locale, so the casing rules
        // follow the device setting.
        text.setText(AppContext2.localizedStrings.getString2(StringKey.spamContent).toUpperCase());
    }
}
