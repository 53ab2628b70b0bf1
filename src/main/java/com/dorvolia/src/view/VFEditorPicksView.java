/*
 * Header block for an editor-picks section. It shows a localized white bold title beside a
 * white-tinted icon and paints itself with palette surface color 2. The public container and title
 * fields give callers the inflated children, and setBackground(int) gives the inner container a 5
 * dp rounded fill.
 */
package com.dorvolia.src.view;

import sdk.SdkFonts;

import sdk.AppContext2;

import util.DensityUtil;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.dorvolia.R;

import app.locale.StringKey;

import comments2.ColorPalette;

public class VFEditorPicksView extends RelativeLayout {

    public final RelativeLayout container;
    public final VFTextView title;

    public VFEditorPicksView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // With attachToRoot true, inflate returns this view itself, so the cast succeeds and the
        // lookups below search this view's own children.
        RelativeLayout wrapper = (RelativeLayout) inflater.inflate(2131558456, this, true);

        this.container = wrapper.findViewById(R.id.editor_picks_container);
        this.title = wrapper.findViewById(R.id.editor_picks_title);

        title.setText(AppContext2.localizedStrings.getString2(StringKey.editorPicks));

        title.setTypeface((Typeface) SdkFonts.bold);

        title.setTextColor(Color.WHITE);

        VFImageView icon = (VFImageView) wrapper.findViewById(R.id.editor_picks_icon);
        icon.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);

        ColorPalette colorPalette = ColorPalette.getInstance();
        setBackgroundColor(colorPalette.getSurfaceColor(2));
    }

    /**
     * An overload taking a color int, separate from View.setBackground(Drawable). It styles only
     * the inner container, so the outer palette color set in the constructor still shows around
     * it.
     */
    public void setBackground(int color) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(color);
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        gradientDrawable.setCornerRadius(DensityUtil.dpToPx(getContext().getApplicationContext(), 5));
        container.setBackground(gradientDrawable);
    }
}
