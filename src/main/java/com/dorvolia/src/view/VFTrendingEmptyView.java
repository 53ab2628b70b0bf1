package com.dorvolia.src.view;

import app.core.MultiHolder;

import config.AppContext2;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import app.locale.StringKey;

import comments2.ColorPalette;

/**
 * Empty-state text for trending, styled once at construction with no bind.
 */
public class VFTrendingEmptyView extends LinearLayout {

    public final VFTextView emptyText;

    public VFTrendingEmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout templateView = (LinearLayout) inflater.inflate(R.layout.trendingemptyview, this, true);
        emptyText = (VFTextView) templateView.findViewById(R.id.emptyText);
        emptyText.setTextColor(ColorPalette.getInstance().emptyText);
        // Relies on MultiHolder's fourth slot holding a Typeface, or the cast throws.
        emptyText.setTypeface((Typeface) MultiHolder.obtainInstance().fourth);
        emptyText.setText(AppContext2.strings.getString2(StringKey.nothingTrending));
    }
}
