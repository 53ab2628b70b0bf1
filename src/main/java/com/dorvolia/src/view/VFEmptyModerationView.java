/*
 * Placeholder for an empty moderation list. It inflates the same layout resource and label id as
 * the empty-chats view and differs only in its localized message key. The label is italic in muted
 * palette color 2, and no method changes it after construction.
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

public class VFEmptyModerationView extends LinearLayout {

    public final VFTextView label;

    public VFEmptyModerationView(Context ctx, AttributeSet attrs) {
        super(ctx, attrs);
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout layout = (LinearLayout) inflater.inflate(2131558457, this, true);

        this.label = (VFTextView) layout.findViewById(R.id.empty_chats_view_label);

        ColorPalette colorPalette = ColorPalette.getInstance();
        label.setTextColor(colorPalette.getMutedColor(2));
        label.setTypeface((Typeface) SdkFonts.italic);
        label.setText(AppContext2.localizedStrings.getString2(StringKey.moderationEmpty));
    }
}
