/*
 * Stores a switch's checked state in the matching SettingsLabel title as the string "true" or
 * "false", then notifies the adapter's UpdateListener.
 */
package settings;

import android.widget.CompoundButton;

import androidx.fragment.app.w_2;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.analytics6.TaggedDispatcher;
import comments2.SettingsLabel;
import ui.adapter.MultiTypeAdapter;

public final class SwitchChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final SwitchViewHolder holder;

    public SwitchChangeListener(SwitchViewHolder holder) {
        this.holder = holder;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        TaggedDispatcher binding = this.holder.binding;
        MultiTypeAdapter multiTypeAdapter = (MultiTypeAdapter) binding.secondary;
        // The row is found by the adapter position of the holder in binding.primary, used as an
        // index into the source list of the MultiTypeAdapter held in binding.secondary.
        SettingsLabel label = (SettingsLabel) ((ArrayList) multiTypeAdapter.source).get(((RecyclerView.ViewHolder) binding.primary).getAdapterPosition());
        label.title = String.valueOf(isChecked);
        ((UpdateListener) ((w_2) multiTypeAdapter.extra)).notifyChanged();
    }
}
