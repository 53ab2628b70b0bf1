/*
 * Mute toggle with an icon, a label and a loading spinner. setMuteState swaps the icon resource
 * and the localized action text. When muted it offers unmute in activeColor; otherwise it offers
 * mute in the palette muted color at colorIndex. setLoading shows the spinner in place of the
 * label and icon.
 */
package com.dorvolia.src.view;

import sdk.AppContext2;

import android.content.Context;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.dorvolia.R;

import app.locale.StringKey;

import comments2.ColorPalette;

public class VFMuteView extends RelativeLayout {

    public final VFTextView label;
    public final VFImageView icon;
    public final VFLoadingView loadingView;
    /**
     * Palette index used only for the unmuted colors; it defaults to 0.
     */
    public int colorIndex;
    /**
     * This is 0 unless a caller sets it and is used as a color int. An unset value therefore makes
     * the muted label and icon fully transparent.
     */
    public int activeColor;
    public boolean muted;

    public VFMuteView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        RelativeLayout container = (RelativeLayout) inflater.inflate(2131558464, this, true);

        this.label = (VFTextView) container.findViewById(R.id.mute_view_label);
        this.icon = (VFImageView) container.findViewById(R.id.mute_view_icon);
        this.loadingView = (VFLoadingView) container.findViewById(R.id.mute_view_loading_view);
    }

    public void setMuteState(boolean isMuted) {
        this.muted = isMuted;

        if (muted) {
            icon.setImageResource(2131231683);
            label.setText(AppContext2.localizedStrings.getString2(StringKey.unmuteAction));
            label.setTextColor(activeColor);
            icon.setColorFilter(activeColor, PorterDuff.Mode.SRC_IN);

        } else {
            icon.setImageResource(2131231663);
            label.setTextColor(ColorPalette.getInstance().getMutedColor(colorIndex));
            label.setText(AppContext2.localizedStrings.getString2(StringKey.muteAction));
            icon.setColorFilter(ColorPalette.getInstance().getMutedColor(colorIndex), PorterDuff.Mode.SRC_IN);
        }
    }

    public void setLoading(boolean isLoading) {
        if (isLoading) {
            loadingView.setVisibility(VISIBLE);
            // INVISIBLE keeps the label and icon in layout, so the row keeps its size while the
            // spinner shows.
            label.setVisibility(INVISIBLE);
            icon.setVisibility(INVISIBLE);
        } else {
            // GONE hides the spinner without keeping its space.
            loadingView.setVisibility(GONE);
            label.setVisibility(VISIBLE);
            icon.setVisibility(VISIBLE);
        }
    }
}
