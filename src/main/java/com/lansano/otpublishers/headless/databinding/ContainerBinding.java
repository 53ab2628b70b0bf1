/*
 * Pairs a LinearLayout container with a FormCallbacks binding for the content inside it; the
 * constructor sets both once.
 */
package com.lansano.otpublishers.headless.databinding;

import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

public final class ContainerBinding implements ViewBinding {
    public final LinearLayout container;
    public final FormCallbacks contentBinding;

    public ContainerBinding(FormCallbacks btdUiBinding, LinearLayout linearLayout) {
        this.contentBinding = btdUiBinding;
        this.container = linearLayout;
    }
}
