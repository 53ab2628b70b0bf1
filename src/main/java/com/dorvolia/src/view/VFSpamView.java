package com.dorvolia.src.view;

import app.core.MultiHolder;

import config.AppContext2;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import app.locale.StringKey;

import comments2.ColorPalette;

/**
 * Spam notice, styled entirely in the constructor. There is no bind, so later theme changes don't
 * reach it.
 */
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
        text.setTextColor(ColorPalette.getInstance().warningText);
        // Relies on MultiHolder's third slot holding a Typeface, or the cast throws.
        text.setTypeface((Typeface) MultiHolder.obtainInstance().third);
        // toUpperCase() uses the default locale.
        text.setText(AppContext2.strings.getString2(StringKey.spamContent).toUpperCase());
    }
}
