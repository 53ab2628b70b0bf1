/*
 * Pinned badge: a bold localized label and an icon, both in palette accent 2, on a rounded
 * container filled with palette surface 2. applyBackground builds that fill. It is public, so
 * callers can rerun it; each run reads the palette again and replaces the container background.
 */
package com.dorvolia.src.view;

import sdk.SdkFonts;

import sdk.AppContext2;

import util.DensityUtil;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.dorvolia.R;

import app.locale.StringKey;

import comments2.ColorPalette;

public class VFPinnedView extends RelativeLayout {

    public final RelativeLayout container;
    public final VFTextView label;
    public final VFImageView icon;

    public VFPinnedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        RelativeLayout wrapper = (RelativeLayout) inflater.inflate(2131558467, this, true);

        int backgroundColor = ColorPalette.getInstance().getAccentColor(2);
        int textColor = ColorPalette.getInstance().getSecondaryColor(2);

        this.container = (RelativeLayout) wrapper.findViewById(R.id.pinned_view_container);

        this.label = (VFTextView) wrapper.findViewById(R.id.pinned_view_text_view);
        label.setTypeface((Typeface) SdkFonts.bold);
        label.setText(AppContext2.localizedStrings.getString2(StringKey.pinned));
        label.setTextColor(ColorPalette.getInstance().getAccentColor(2));

        this.icon = (VFImageView) wrapper.findViewById(R.id.pinned_view_icon);
        icon.setColorFilter(ColorPalette.getInstance().getAccentColor(2), PorterDuff.Mode.SRC_IN);

        // This must come after the container lookup above, since applyBackground writes to
        // container.
        applyBackground();
    }

    public final void applyBackground() {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(ColorPalette.getInstance().getSurfaceColor(2));
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);

        // The 5 dp radius is converted through the application context, as in the editor-picks
        // view.
        gradientDrawable.setCornerRadius(DensityUtil.dpToPx(getContext().getApplicationContext(), 5));
        container.setBackground(gradientDrawable);
    }
}
