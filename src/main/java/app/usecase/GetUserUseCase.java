package app.usecase;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The comments SDK's own preferences (the live chat keeps an unsent message per container there):
 * the store and its editor.
 */
public final class GetUserUseCase {
    public final SharedPreferences sharedPreferences;
    public final SharedPreferences.Editor editor;

    public GetUserUseCase(Context context) {
        this.sharedPreferences = context.getSharedPreferences("vf_preferences", Context.MODE_PRIVATE);
        this.editor = this.sharedPreferences.edit();
    }
}
