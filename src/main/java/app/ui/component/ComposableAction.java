/*
 * Stores the arguments of either SettingsHeader.Content (kind 0) or TopStoriesHeadline.headline
 * (kind 1) so the call can be rerun with a new Composer; the constructor used picks kind. label,
 * count and caption keep one meaning for both, while content and modifier are cast to the type the
 * chosen target needs.
 */
package app.ui.component;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import media.thumbnail.ContentKind;
import media.thumbnail.TopStoriesHeadline;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

/**
 * Restart lambda that re-invokes a composable with its captured arguments.
 * {@code kind} selects which composable is called.
 */
public final class ComposableAction implements Function2 {
    public final int kind;
    public final int changed;
    public final int flags;
    public final Modifier modifier;
    public final String label;
    public final int count;
    public final String caption;
    /**
     * String for kind 0, ContentKind for kind 1; invoke casts by kind.
     */
    public final Object content;

    public ComposableAction(Modifier modifier, String str, int count, String caption, String content, int changed, int flags) {
        this.kind = 0;
        this.modifier = modifier;
        this.label = str;
        this.count = count;
        this.caption = caption;
        this.content = content;
        this.changed = changed;
        this.flags = flags;
    }

    /**
     * modifier is typed Modifier.Companion here because the kind 1 branch casts it back to that
     * type before calling headline.
     */
    public ComposableAction(String label, String caption, Modifier.Companion modifier, ContentKind content, int count, int changed, int flags) {
        this.kind = 1;
        this.label = label;
        this.caption = caption;
        this.modifier = modifier;
        this.content = content;
        this.count = count;
        this.changed = changed;
        this.flags = flags;
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        switch (kind) {
            case 0: {
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                // changed gains bit 0 before updateChangedFlags; flags is forwarded as captured.
                SettingsHeader.Content(this.modifier, this.label, this.count, this.caption, (String) this.content, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), this.flags);
                return Unit.INSTANCE;
            }
            default: {
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                TopStoriesHeadline.headline(this.label, this.caption, (Modifier.Companion) this.modifier, (ContentKind) this.content, this.count, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), this.flags);
                return Unit.INSTANCE;
            }
        }
    }
}
