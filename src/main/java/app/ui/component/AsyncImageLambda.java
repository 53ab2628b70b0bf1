/*
 * Holds the arguments of one composable call so Compose can rerun it later: invoke casts its first
 * argument to Composer, ignores the Integer second one, and calls either AsyncImageOrDrawable.show
 * or VideoThumbnailKt.VideoThumbnail with the stored values. The constructor that ran fixes kind,
 * and kind decides how the shared Object fields are cast back.
 */
package app.ui.component;

import app.badge.BadgeType;
import app.badge.VideoThumbnailKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.ContentScale;

/**
 * Restart lambda that re-invokes a composable with its captured arguments.
 * {@code kind} selects which composable is called.
 */
public final class AsyncImageLambda implements Function2 {
    public final int kind;
    public final int changed;
    public final int flags;
    public final Modifier modifier;
    public final String url;
    /**
     * Integer resource id for kind 0, BadgeType for kind 1; invoke casts by kind, so the value
     * must match the constructor that set kind.
     */
    public final Object resId;
    public final String contentDescription;
    public final float cornerRadius;
    /**
     * ContentScale for kind 0, a String for kind 1.
     */
    public final Object contentScale;

    public AsyncImageLambda(Modifier modifier, String str, Integer num, String str2, float f, ContentScale contentScale, int i, int i2) {
        this.kind = 0;
        this.modifier = modifier;
        this.url = str;
        this.resId = num;
        this.contentDescription = str2;
        this.cornerRadius = f;
        this.contentScale = contentScale;
        this.changed = i;
        this.flags = i2;
    }

    public AsyncImageLambda(BadgeType badgeType, String str, String str2, String str3, Modifier modifier, float f, int i, int i2) {
        this.kind = 1;
        this.resId = badgeType;
        this.url = str;
        this.contentDescription = str2;
        this.contentScale = str3;
        this.modifier = modifier;
        this.cornerRadius = f;
        this.changed = i;
        this.flags = i2;
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        switch (kind) {
            case 0: {
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                // changed | 1 sets bit 0, which in show makes (dirty2 & 599187) != 599186 true, so
                // the body runs again instead of skipping; flags is passed untouched, so defaulted
                // parameters are resolved again.
                AsyncImageOrDrawable.show(this.modifier, this.url, (Integer) this.resId, this.contentDescription, this.cornerRadius, (ContentScale) this.contentScale, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), this.flags);
                return Unit.INSTANCE;
            }
            default: {
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                VideoThumbnailKt.VideoThumbnail((BadgeType) this.resId, this.url, this.contentDescription, (String) this.contentScale, this.modifier, this.cornerRadius, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), this.flags);
                return Unit.INSTANCE;
            }
        }
    }
}
