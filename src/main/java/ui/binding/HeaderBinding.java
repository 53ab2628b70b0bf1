/*
 * Holds the four views of a header layout as final fields so callers reach them directly, and the
 * constructor stores each argument as given.
 */
package ui.binding;

import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import binding.LayoutBinding;

import com.google.android.material.button.MaterialButton;

public final class HeaderBinding implements LayoutBinding {
    public final ConstraintLayout rootLayout;
    public final ImageButton closeButton;
    public final MaterialButton actionButton;
    public final TextView titleText;

    /**
     * rootView is kept under the field name rootLayout. Nothing is checked here, so a null view is
     * stored as null and only fails when a caller uses it.
     */
    public HeaderBinding(ConstraintLayout rootView,
                          ImageButton closeButton,
                          MaterialButton actionButton,
                          TextView titleText) {
        this.rootLayout = rootView;
        this.closeButton = closeButton;
        this.actionButton = actionButton;
        this.titleText = titleText;
    }

}
