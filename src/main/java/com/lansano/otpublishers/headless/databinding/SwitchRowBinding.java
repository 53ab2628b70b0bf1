/*
 * Binds a row layout that holds an avatar image, a switch, title and description text, a divider
 * and an inner container. inflate builds the row without attaching it to a parent and checks that
 * every required child exists before it returns a binding. The constructor only stores the views
 * it is given.
 */
package com.lansano.otpublishers.headless.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import app.ui.util.UiUtils;

import androidx.viewbinding.ViewBinding;

public final class SwitchRowBinding implements ViewBinding {
    public final ImageView avatarView;
    public final RelativeLayout container;
    public final TextView descriptionView;
    public final View dividerView;
    public final SwitchCompat consentSwitch;
    public final RelativeLayout rootView;
    public final TextView titleView;

    public SwitchRowBinding(RelativeLayout relativeLayout, ImageView imageView, SwitchCompat switchCompat, TextView textView, View view, TextView textView2, RelativeLayout relativeLayout2) {
        this.rootView = relativeLayout;
        this.avatarView = imageView;
        this.consentSwitch = switchCompat;
        this.titleView = textView;
        this.dividerView = view;
        this.descriptionView = textView2;
        this.container = relativeLayout2;
    }

    /**
     * viewGroup supplies layout parameters only, because attachToRoot is false, so the caller has
     * to add the returned root itself; that root must be a RelativeLayout for the cast to work.
     */
    public static SwitchRowBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        View inflate = layoutInflater.inflate(2131558738, viewGroup, false);
        // i always holds the ID being looked up, so when a lookup returns null the error below
        // names exactly that view; the search stops at the first missing child.
        int i = 2131362676;
        ImageView imageView = (ImageView) UiUtils.findDescendantView(2131362676, inflate);
        if (imageView != null) {
            i = 2131363702;
            SwitchCompat switchCompat = (SwitchCompat) UiUtils.findDescendantView(2131363702, inflate);
            if (switchCompat != null) {
                i = 2131363919;
                TextView textView = (TextView) UiUtils.findDescendantView(2131363919, inflate);
                if (textView != null) {
                    i = 2131363941;
                    View findDescendantView = UiUtils.findDescendantView(2131363941, inflate);
                    if (findDescendantView != null) {
                        i = 2131363968;
                        TextView textView2 = (TextView) UiUtils.findDescendantView(2131363968, inflate);
                        if (textView2 != null) {
                            i = 2131363983;
                            RelativeLayout relativeLayout = (RelativeLayout) UiUtils.findDescendantView(2131363983, inflate);
                            if (relativeLayout != null) {
                                return new SwitchRowBinding((RelativeLayout) inflate, imageView, switchCompat, textView, findDescendantView, textView2, relativeLayout);
                            }
                        }
                    }
                }
            }
        }
        // The message joins a fixed prefix with the resource's full name in package:type/entry
        // form; getResourceName throws NotFoundException if the ID is unknown.
        String resourceName = inflate.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
