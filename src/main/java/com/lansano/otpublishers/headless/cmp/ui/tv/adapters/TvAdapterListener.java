/*
 * Callbacks an adapter uses to report dismissal, item selection and toggle changes by position.
 */
package com.lansano.otpublishers.headless.cmp.ui.tv.adapters;

public interface TvAdapterListener {
    void onDismiss();
    void onSelect(int adapterPosition);
    void onSelectionChanged(int adapterPosition, boolean toggleToState, boolean updateChild);
}
