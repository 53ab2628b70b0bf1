package com.dorvolia.src.view;

import app.core.MultiHolder;

import config.AppContext2;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.locale.StringKey;

import comments2.ColorPalette;

/**
 * Author badge. The tick and label share the palette's verified colour, set once with no theme
 * bind.
 */
public class VFTrustedView extends RelativeLayout {

    public VFTrustedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        RelativeLayout templateView = (RelativeLayout) inflater.inflate(R.layout.trustedview, this, true);
        VFImageView tick = (VFImageView) templateView.findViewById(R.id.tickIcon);
        tick.setColorFilter(ColorPalette.getInstance().verified, PorterDuff.Mode.SRC_IN);
        TextView labelText = (VFTextView) templateView.findViewById(R.id.labelText);
        labelText.setText(AppContext2.strings.getString2(StringKey.author));
        // Relies on MultiHolder's third slot holding a Typeface, the same font as VFSpamView's
        // text.
        labelText.setTypeface((Typeface) MultiHolder.obtainInstance().third);
        labelText.setTextColor(ColorPalette.getInstance().verified);
    }
}
