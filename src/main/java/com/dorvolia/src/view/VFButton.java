/*
 * A rounded button with a text label and a loading spinner that takes the label's place while work
 * runs. Its fill is rebuilt in setEnabled from backgroundColor, which starts as the accent color.
 * applyTheme changes that color and the font, then reapplies the current enabled state so the new
 * fill shows. Clicks go to the inner container, not to this view.
 */
package com.dorvolia.src.view;

import sdk.SdkFonts;

import util.DensityUtil;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import comments2.ColorPalette;
import comments2.TypefaceProvider;

public class VFButton extends RelativeLayout {
    public int backgroundColor;
    public final RelativeLayout container;
    public final VFTextView labelView;
    public final VFLoadingView loadingView;

    public VFButton(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        LayoutInflater inflater = (LayoutInflater)this.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.backgroundColor = ColorPalette.getInstance().getAccentColor(2);
        this.container = (RelativeLayout)inflater.inflate(2131558452, this, true).findViewById(2131362052);
        this.labelView = (VFTextView)this.container.findViewById(2131362058);
        this.loadingView = (VFLoadingView)this.container.findViewById(2131362055);
        this.loadingView.setLoadingColor(Color.WHITE);
        VFTextView labelView = this.labelView;
        labelView.setTypeface((Typeface)SdkFonts.bold);
    }

    /**
     * settings is only dereferenced here, so a null settings throws NullPointerException before
     * anything changes; the fill then becomes black whatever the theme holds.
     */
    public final void applyTheme(TypefaceProvider typeface) {
        typeface.settings.getClass();
        this.backgroundColor = Color.BLACK;
        VFTextView labelView = this.labelView;
        Typeface customFont = typeface.fonts.bold;
        labelView.setTypeface(customFont);
        this.setEnabled(this.isEnabled());
    }

    @Override
    public void setEnabled(boolean enabled) {
        // This view's clickability follows its enabled state, and the fill is gray when disabled
        // and backgroundColor when enabled, with 5dp corners.
        super.setEnabled(enabled);
        super.setClickable(enabled);
        GradientDrawable buttonDrawable = new GradientDrawable();
        if (!enabled) {
            buttonDrawable.setColor(Color.GRAY);
        } else {
            buttonDrawable.setColor(this.backgroundColor);
        }

        buttonDrawable.setShape(GradientDrawable.RECTANGLE);
        buttonDrawable.setCornerRadius(DensityUtil.dpToPx(this.getContext().getApplicationContext(), 5.0F));
        this.container.setBackground(buttonDrawable);
    }

    public void setLoading(boolean loading) {
        boolean loadingVisible;
        loadingVisible = loading;
        this.loadingView.setVisibility(loading ? VISIBLE : GONE);
        // The label turns INVISIBLE rather than GONE, so it keeps its space and the button does
        // not resize while the spinner shows.
        this.labelView.setVisibility(loadingVisible ? INVISIBLE : VISIBLE);
    }

    @Override
    public void setOnClickListener(OnClickListener listener) {
        this.container.setOnClickListener(listener);
    }

    public void setText(String text) {
        this.labelView.setText(text);
        // Keeps the accessibility description the same as the visible label.
        this.setContentDescription(text);
    }

    public void setTextColor(int color) {
        this.labelView.setTextColor(color);
    }
}
