/*
 * kind selects the owner type. With kind 0 the owner is an EditTextViewHolder: on search, done or
 * an Enter key-down, it hides the keyboard, writes the text into the row's SettingsLabel, notifies
 * the adapter's UpdateListener and clears focus. Any other kind treats the owner as a SearchView
 * and consumes every action.
 */
package settings;

import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.w_2;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.internal.atv_ads_framework.m0_2;
import com.dorvolia.src.view.VFEditText;

import java.util.ArrayList;

import comments2.SettingsLabel;
import ui.adapter.MultiTypeAdapter;

public final class EditorActionListener implements TextView.OnEditorActionListener {
    public final Object owner;
    public final int kind;

    public EditorActionListener(Object owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        boolean handled = false;
        switch (this.kind) {
            case 0:
                // 3 = IME_ACTION_SEARCH, 6 = IME_ACTION_DONE, 66 = KEYCODE_ENTER
                if (actionId == 3 || actionId == 6 || (keyEvent != null && keyEvent.getAction() == 0 && keyEvent.getKeyCode() == 66)) {
                    // Kind 0 needs an EditTextViewHolder owner; any other owner type throws
                    // ClassCastException here.
                    EditTextViewHolder editTextViewHolder = (EditTextViewHolder) this.owner;
                    ((InputMethodManager) editTextViewHolder.context.getSystemService("input_method")).hideSoftInputFromWindow(editTextViewHolder.editText.getWindowToken(), 0);
                    m0_2 binding = editTextViewHolder.binding;
                    VFEditText editText = editTextViewHolder.editText;
                    String text = editText.getText().toString();
                    MultiTypeAdapter multiTypeAdapter = (MultiTypeAdapter) binding.c;
                    // The holder cast from binding.b gives the current adapter position, which
                    // indexes the source list of the adapter cast from binding.c.
                    SettingsLabel label = (SettingsLabel) ((ArrayList) multiTypeAdapter.source).get(((RecyclerView.ViewHolder) binding.b).getAdapterPosition());
                    label.title = text;
                    ((UpdateListener) ((w_2) multiTypeAdapter.extra)).notifyChanged();
                    editText.clearFocus();
                    handled = true;
                }
                // Returning false for other actions lets the TextView apply its default handling.
                return handled;
            default:
                ((SearchView) this.owner).s();
                return true;
        }
    }
}
