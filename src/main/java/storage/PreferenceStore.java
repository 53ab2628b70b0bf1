package storage;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The comments SDK's own preferences (a view model's prefsStore): the visits counted per
 * container, the live chat's unsent message per container; the store and its editor.
 */
public final class PreferenceStore {
    public final SharedPreferences preferences;
    public final SharedPreferences.Editor editor;

    public PreferenceStore(Context context) {
        this.preferences = context.getSharedPreferences("vf_preferences", Context.MODE_PRIVATE);
        this.editor = this.preferences.edit();
    }
}
