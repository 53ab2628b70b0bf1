/*
 * Placeholder for an empty chat list: one label holding a localized prompt, shown in muted palette
 * color 2 and italic at construction. applyTheme later switches the label to the style's regular
 * font and palette border color 2.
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
import comments2.TypefaceProvider;

public class VFEmptyChatsView extends LinearLayout {

    public final VFTextView label;

    public VFEmptyChatsView(Context ctx, AttributeSet attrs) {
        super(ctx, attrs);
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With attachToRoot true, the returned layout is this view itself.
        LinearLayout layout = (LinearLayout) inflater.inflate(2131558457, this, true);

        this.label = (VFTextView) layout.findViewById(R.id.empty_chats_view_label);

        ColorPalette colorPalette = ColorPalette.getInstance();
        label.setTextColor(colorPalette.getMutedColor(2));
        label.setTypeface((Typeface) SdkFonts.italic);
        label.setText(AppContext2.localizedStrings.getString2(StringKey.beTheFirst));
    }

    public final void applyTheme(TypefaceProvider style) {
        // The font is set before the color, so a null style throws and leaves the constructor's
        // color in place.
        label.setTypeface(style.fonts.regular);
        label.setTextColor(ColorPalette.getInstance().getBorderColor(2));
    }
}
