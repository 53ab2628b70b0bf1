/*
 * Wraps a single VendorsBinding so it can be passed around as a ViewBinding.
 */
package com.lansano.otpublishers.headless.databinding;

import androidx.viewbinding.ViewBinding;

public final class ItemBinding implements ViewBinding {
    public final VendorsBinding binding;

    public ItemBinding(VendorsBinding vendorsBinding) {
        this.binding = vendorsBinding;
    }
}
