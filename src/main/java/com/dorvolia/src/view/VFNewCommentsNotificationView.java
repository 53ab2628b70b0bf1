/*
 * Banner announcing new comments: a bold white localized label on an inner layout. Click listeners
 * and the caller-chosen rounded background go to that inner layout, which is looked up again on
 * each call, not to this view.
 */
package com.dorvolia.src.view;

import sdk.SdkFonts;

import sdk.AppContext2;

import util.DensityUtil;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.dorvolia.R;

import app.locale.StringKey;

public class VFNewCommentsNotificationView extends RelativeLayout {

    public final VFTextView label;
    public final RelativeLayout container;

    public VFNewCommentsNotificationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Since attachToRoot is true, container is this view itself.
        this.container = (RelativeLayout) inflater.inflate(2131558465, this, true);

        this.label = (VFTextView) container.findViewById(R.id.new_comments_text_view);
        label.setTypeface((Typeface) SdkFonts.bold);
        label.setTextColor(Color.WHITE);

        label.setText(AppContext2.localizedStrings.getString2(StringKey.newComments));
    }

    /**
     * Because super is not called, only the inner layout responds to taps.
     */
    @Override
    public void setOnClickListener(OnClickListener listener) {
        View layout = container.findViewById(R.id.new_comments_layout);
        layout.setOnClickListener(listener);
    }

    public void setText(String text) {
        label.setText(text);
        // requestLayout schedules a layout pass up the tree, and forceLayout marks container to be
        // measured again in it, so a longer or shorter text can change the banner's size.
        container.requestLayout();
        container.forceLayout();
    }

    /**
     * An overload taking a color int, separate from View.setBackground(Drawable). The corner
     * radius here is 4 dp, not the 5 dp used by the pinned and editor-picks views.
     */
    public void setBackground(int color) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(color);
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        gradientDrawable.setCornerRadius(DensityUtil.dpToPx(getContext(),4));
        View layout = container.findViewById(R.id.new_comments_layout);
        layout.setBackground(gradientDrawable);
    }
}
