/*
 * Badge marking a moderator. It tints its icon and colors a bold localized label with palette
 * accent 2. The class has only the constructor, so the look is fixed at creation.
 */
package com.dorvolia.src.view;

import sdk.SdkFonts;

import sdk.AppContext2;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.dorvolia.R;

import app.locale.StringKey;

import comments2.ColorPalette;

public class VFModeratorView extends RelativeLayout {
    public VFModeratorView(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With attachToRoot true, wrapper is this view, and the lookups search its own children.
        RelativeLayout wrapper = (RelativeLayout) inflater.inflate(2131558463, this, true);

        VFImageView icon = (VFImageView) wrapper.findViewById(R.id.moderator_icon);
        icon.setColorFilter(ColorPalette.getInstance().getAccentColor(2), PorterDuff.Mode.SRC_IN);

        final VFTextView textLabel = (VFTextView) wrapper.findViewById(R.id.moderator_text_label);

        textLabel.setText(AppContext2.localizedStrings.getString2(StringKey.moderator));

        textLabel.setTypeface((Typeface) SdkFonts.bold);
        textLabel.setTextColor(ColorPalette.getInstance().getAccentColor(2));
    }
}
