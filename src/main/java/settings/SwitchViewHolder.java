/*
 * Holds the binding, typeface state, settings item, title view and toggle of a switch row;
 * SwitchChangeListener reads binding to find and update the row's SettingsLabel.
 */
package settings;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvolia.src.view.VFSwitch;
import com.dorvolia.src.view.VFTextView;

import app.analytics6.TaggedDispatcher;
import comments2.SettingsLabel;
import comments2.TypefaceProvider;

public final class SwitchViewHolder extends RecyclerView.ViewHolder {
    public TaggedDispatcher binding;
    public TypefaceProvider state;
    public SettingsLabel item;
    public VFTextView titleView;
    public VFSwitch toggle;

    public SwitchViewHolder(View view) {
        super(view);
    }
}
