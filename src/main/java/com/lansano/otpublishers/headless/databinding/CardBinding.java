/*
 * Holds the views of one card row, among them a toggle switch and several text views. Two
 * constructors fill the same fields from arguments in different orders, so callers must pass the
 * views in exactly the order of the chosen signature.
 */
package com.lansano.otpublishers.headless.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import androidx.viewbinding.ViewBinding;

public final class CardBinding implements ViewBinding {
    public final RelativeLayout container;
    public final TextView detailView;
    public final View separator;
    public final SwitchCompat toggle;
    public final View dividerView;
    public final RelativeLayout rootView;
    public final TextView subtitleView;
    public final TextView titleView;

    /**
     * Here the divider is an ImageView and the detail view is a second switch, which fits because
     * SwitchCompat is a TextView subclass.
     */
    public CardBinding(RelativeLayout relativeLayout, SwitchCompat switchCompat, ImageView imageView, SwitchCompat switchCompat2, TextView textView2, View view, TextView textView3, RelativeLayout relativeLayout2) {
        this.rootView = relativeLayout;
        this.toggle = switchCompat;
        this.dividerView = imageView;
        this.detailView = switchCompat2;
        this.titleView = textView2;
        this.separator = view;
        this.subtitleView = textView3;
        this.container = relativeLayout2;
    }

    /**
     * Here the arguments map in another order: the second is the title, the fifth becomes the
     * divider and the sixth is the toggle.
     */
    public CardBinding(RelativeLayout relativeLayout, TextView textView, RelativeLayout relativeLayout2, TextView textView2, TextView textView3, SwitchCompat switchCompat, View view, TextView textView4) {
        this.rootView = relativeLayout;
        this.titleView = textView;
        this.container = relativeLayout2;
        this.subtitleView = textView2;
        this.dividerView = textView3;
        this.toggle = switchCompat;
        this.separator = view;
        this.detailView = textView4;
    }
}
