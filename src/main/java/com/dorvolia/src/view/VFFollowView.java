/*
 * Follow button with a label and a loading spinner sharing one slot. setFollowButtonActive stores
 * the state, sets the localized follow or following text and builds a 4 dp rounded background. It
 * colors the text and outline only after applyTheme has stored a style. applyTheme sets the medium
 * font and redraws the stored state.
 */
package com.dorvolia.src.view;

import sdk.AppContext2;

import util.DensityUtil;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.dorvolia.R;

import app.locale.StringKey;

import comments2.ColorPalette;
import comments2.TypefaceProvider;

public class VFFollowView extends RelativeLayout {
    public final VFTextView label;
    public final VFLoadingView loadingView;
    /**
     * Kept so applyTheme can redraw the last state; it is false before any call.
     */
    public boolean following;
    /**
     * Null until applyTheme runs; while it is null the button gets no stroke and the label keeps
     * its current color.
     */
    public TypefaceProvider style;

    public final RelativeLayout button;

    public VFFollowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        RelativeLayout wrapper = (RelativeLayout) inflater.inflate(2131558461, this, true);

        this.label = (VFTextView) wrapper.findViewById(R.id.follow_view_label);

        this.loadingView = (VFLoadingView) wrapper.findViewById(R.id.follow_view_loading_view);

        this.button = (RelativeLayout) wrapper.findViewById(R.id.follow_view_layout);
    }

    @Override
    public void setOnClickListener(OnClickListener onClickListener) {
        // With the listener on both views, a tap on the inner button or on the rest of this view
        // reaches the same listener.
        super.setOnClickListener(onClickListener);
        this.button.setOnClickListener(onClickListener);
    }

    public final void applyTheme(TypefaceProvider style) {
        this.style = style;
        label.setTypeface(style.fonts.medium);

        // This runs after style is stored, so the null checks in setFollowButtonActive pass and
        // the colors get applied.
        setFollowButtonActive(following);
    }

    public void setFollowButtonActive(boolean following) {
        this.following = following;

        final GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        gradientDrawable.setCornerRadius(DensityUtil.dpToPx(getContext(), 4));

        if (following) {
            label.setText(AppContext2.localizedStrings.getString2(StringKey.following));

            // The following state is outlined in black; the not-following branch uses palette
            // border color 2 for both text and outline.
            if (style != null) {
                label.setTextColor(Color.BLACK);

                int strokeWidth = (int) DensityUtil.dpToPx(getContext(),1);
                gradientDrawable.setStroke(strokeWidth, Color.BLACK);
            }

        } else {

            if (style != null) {
                label.setTextColor(ColorPalette.getInstance().getBorderColor(2));

                int strokeWidth = (int) DensityUtil.dpToPx(getContext(),1);
                gradientDrawable.setStroke(strokeWidth, ColorPalette.getInstance().getBorderColor(2));
            }

            label.setText(AppContext2.localizedStrings.getString2(StringKey.follow));
        }

        this.button.setBackground(gradientDrawable);
    }

    public void setLoadingColor(int color) {
        this.loadingView.getIndeterminateDrawable().setColorFilter(color, PorterDuff.Mode.SRC_IN);
    }

    public void setLoading(boolean isLoading) {
        if (isLoading) {
            loadingView.setVisibility(VISIBLE);
            // GONE drops the label's space from layout, unlike the mute view, which keeps that
            // space with INVISIBLE.
            label.setVisibility(GONE);
        } else {
            loadingView.setVisibility(GONE);
            label.setVisibility(VISIBLE);
        }
    }
}
