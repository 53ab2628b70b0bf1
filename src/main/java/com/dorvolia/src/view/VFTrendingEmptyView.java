/*
 * Shows the empty state of the trending list: one text with the localized nothing-trending string
 * in the muted palette colour and the SDK regular font. It is configured once in the constructor
 * and keeps only the text view.
 */
package com.dorvolia.src.view;

import com.dorvolia.R;

import sdk.SdkFonts;

import sdk.AppContext2;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import app.locale.StringKey;

import comments2.ColorPalette;

public class VFTrendingEmptyView extends LinearLayout {

    public final VFTextView emptyText;

    public VFTrendingEmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout templateView = (LinearLayout) inflater.inflate(R.layout.trendingemptyview, this, true);
        emptyText = (VFTextView) templateView.findViewById(R.id.emptyText);
        // Uses the same muted colour of palette index 2 as the labels of the rating prompt.
        emptyText.setTextColor(ColorPalette.getInstance().getMutedColor(2));
        emptyText.setTypeface((Typeface) SdkFonts.regular);
        emptyText.setText(AppContext2.localizedStrings.getString2(StringKey.nothingTrending));
    }
}
