/*
 * Placeholder for an empty comment list: one italic label in muted palette color 2. It uses the
 * same localized prompt key as the empty-chats view, and callers can replace the text through
 * setText.
 */
package com.dorvolia.src.view;

import sdk.SdkFonts;

import sdk.AppContext2;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.dorvolia.R;

import app.locale.StringKey;

import comments2.ColorPalette;

public class VFEmptyCommentsView extends LinearLayout {

    public final VFTextView label;

    public VFEmptyCommentsView(Context c, AttributeSet attrs) {
        super(c, attrs);
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout layout = (LinearLayout) inflater.inflate(2131558458, this, true);

        this.label = (VFTextView) layout.findViewById(R.id.empty_comments_view_label);

        label.setTypeface((Typeface) SdkFonts.italic);

        ColorPalette colorPalette = ColorPalette.getInstance();
        label.setTextColor(colorPalette.getMutedColor(2));
        label.setText(AppContext2.localizedStrings.getString2(StringKey.beTheFirst));
    }

    /**
     * This passes the text straight to the inner label; this class is a LinearLayout, so the
     * method does not override any TextView method.
     */
    public void setText(String text) {
        this.label.setText(text);
    }
}
