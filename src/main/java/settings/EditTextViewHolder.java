/*
 * Holds the context, binding, settings item, typeface state and edit field of a text row;
 * EditorActionListener uses context, binding and editText to commit typed text.
 */
package settings;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.internal.atv_ads_framework.m0_2;
import com.dorvolia.src.view.VFEditText;

import comments2.SettingsLabel;
import comments2.TypefaceProvider;

public final class EditTextViewHolder extends RecyclerView.ViewHolder {
    public Context context;
    public m0_2 binding;
    public SettingsLabel item;
    public TypefaceProvider state;
    public VFEditText editText;

    public EditTextViewHolder(View view) {
        super(view);
    }
}
