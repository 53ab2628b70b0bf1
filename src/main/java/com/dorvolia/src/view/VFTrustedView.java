/*
 * Shows an author badge: a tick icon and the localized author label, both in the accent colour,
 * with the label in the SDK bold font. It is configured once in the constructor, and no field
 * keeps the inner views.
 */
package com.dorvolia.src.view;

import com.dorvolia.R;

import sdk.SdkFonts;

import sdk.AppContext2;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.locale.StringKey;

import comments2.ColorPalette;

public class VFTrustedView extends RelativeLayout {

    public VFTrustedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        RelativeLayout templateView = (RelativeLayout) inflater.inflate(R.layout.trustedview, this, true);
        VFImageView tick = (VFImageView) templateView.findViewById(R.id.tickIcon);
        // SRC_IN recolours the tick with the accent colour while keeping the icon's own outline
        // and transparency.
        tick.setColorFilter(ColorPalette.getInstance().getAccentColor(2), PorterDuff.Mode.SRC_IN);
        // Cast to VFTextView but held as a TextView, since only TextView methods are needed
        // afterwards.
        TextView labelText = (VFTextView) templateView.findViewById(R.id.labelText);
        labelText.setText(AppContext2.localizedStrings.getString2(StringKey.author));
        // The same font as VFSpamView's text.
        labelText.setTypeface((Typeface) SdkFonts.bold);
        labelText.setTextColor(ColorPalette.getInstance().getAccentColor(2));
    }
}
