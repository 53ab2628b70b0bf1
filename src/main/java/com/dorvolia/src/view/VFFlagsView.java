/*
 * Row showing a flag count: an icon and a bold count label, both in muted palette color 2.
 * setFlags writes the number, a space and a localized singular or plural word, all upper-cased.
 */
package com.dorvolia.src.view;

import sdk.SdkFonts;

import sdk.AppContext2;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.dorvolia.R;

import app.locale.StringKey;

import comments2.ColorPalette;

public class VFFlagsView extends LinearLayout {

    public final VFTextView countView;

    public VFFlagsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ViewGroup wrapper = (ViewGroup) inflater.inflate(2131558460, this, true);

        RelativeLayout container = (RelativeLayout) wrapper.findViewById(R.id.flags_container);

        VFImageView icon = (VFImageView) wrapper.findViewById(R.id.flags_icon);

        ColorPalette colorPalette = ColorPalette.getInstance();
        icon.setColorFilter(colorPalette.getMutedColor(2), PorterDuff.Mode.SRC_IN);

        this.countView = (VFTextView) wrapper.findViewById(R.id.flags_count_view);

        countView.setTextColor(colorPalette.getMutedColor(2));
        countView.setTypeface((Typeface) SdkFonts.bold);
    }

    public void setFlags(Long flags) {
        // The Long is unboxed here, so a null argument throws NullPointerException. Only exactly 1
        // takes the singular key; 0, 3 or -2 all use the plural key, so 3 becomes "3 " plus the
        // plural word, upper-cased.
        if (flags == 1) {
            // toUpperCase with no argument uses the device's default locale.
            countView.setText((flags + " " + AppContext2.localizedStrings.getString2(StringKey.flagSingle)).toUpperCase());
            return;
        }

        countView.setText((flags+ " " + AppContext2.localizedStrings.getString2(StringKey.flags)).toUpperCase());
    }
}
