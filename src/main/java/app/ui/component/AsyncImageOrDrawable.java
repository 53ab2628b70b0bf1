/*
 * Composable that chooses between DrawableImage.show and a rounded, clipped ImageKt.asyncImage. It
 * builds dirty bits, three per parameter slot, from the caller's flags and Composer.changed, skips
 * the body when every slot is unchanged, otherwise fills defaults and renders, then registers an
 * AsyncImageLambda so the call can restart.
 */
package app.ui.component;

import app.text.StringUtils;
import designsystem.component.ImageKt;

import androidx.compose.foundation.shape.RoundedCornerShapeKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.draw.ClipKt;
import androidx.compose.ui.layout.ContentScale;
import androidx.compose.ui.unit.Dp;

public abstract class AsyncImageOrDrawable {
    // Shows the drawable when a resource id is given, otherwise loads the URL when it is not blank.
    public static final void show(Modifier modifier, String str, Integer num, String str2, float f, ContentScale contentScale, Composer composer, int i, int i2) {
        Composer composer2 = composer.startRestartGroup(977810059);
        // Bit 0 of i2 marks modifier as defaulted; its slot then gets 6, whose bit 2 counts as
        // unchanged, and Modifier.Companion is substituted later.
        int modifierDefault = i2 & 1;
        int dirty;
        Modifier modifier2;
        if (modifierDefault != 0) {
            dirty = i | 6;
            modifier2 = modifier;
        } else if ((i & 6) == 0) {
            modifier2 = modifier;
            // 4 means changed and 2 unchanged; no comparison happens when the caller already
            // filled this slot.
            dirty = (composer2.changed(modifier) ? 4 : 2) | i;
        } else {
            modifier2 = modifier;
            dirty = i;
        }
        int urlDefault = i2 & 2;
        String str3;
        if (urlDefault != 0) {
            dirty |= 48;
            str3 = str;
        } else if ((i & 48) == 0) {
            str3 = str;
            dirty |= composer2.changed(str) ? 32 : 16;
        } else {
            str3 = str;
        }
        int resDefault = i2 & 4;
        Integer res;
        if (resDefault != 0) {
            dirty |= 384;
            res = num;
        } else if ((i & 384) == 0) {
            res = num;
            dirty |= composer2.changed(num) ? 256 : 128;
        } else {
            res = num;
        }
        // Slot 3 (bits 10-12) has no parameter, as i2 bit 8 is never read; 3072 sets its unchanged
        // bit so it never forces execution.
        int dirty2 = dirty | 3072;
        int descriptionDefault = i2 & 16;
        String str4;
        if (descriptionDefault != 0) {
            dirty2 = dirty | 27648;
            str4 = str2;
        } else if ((i & 24576) == 0) {
            str4 = str2;
            dirty2 |= composer2.changed(str2) ? 16384 : 8192;
        } else {
            str4 = str2;
        }
        int radiusDefault = i2 & 32;
        if (radiusDefault != 0) {
            dirty2 |= 196608;
        } else if ((196608 & i) == 0) {
            dirty2 |= composer2.changed(f) ? 131072 : 65536;
        }
        int scaleDefault = i2 & 64;
        ContentScale contentScale2;
        if (scaleDefault != 0) {
            dirty2 |= 1572864;
            contentScale2 = contentScale;
        } else if ((1572864 & i) == 0) {
            contentScale2 = contentScale;
            dirty2 |= composer2.changed(contentScale) ? 1048576 : 524288;
        } else {
            contentScale2 = contentScale;
        }
        // 599186 is 2 + 16 + 128 + 1024 + 8192 + 65536 + 524288, the unchanged bit of each slot,
        // and 599187 adds bit 0; the body is skipped only when all slots are unchanged and bit 0
        // is clear.
        if (composer2.shouldExecute((dirty2 & 599187) != 599186, dirty2 & 1)) {
            if (modifierDefault != 0) {
                modifier2 = Modifier.Companion;
            }
            if (urlDefault != 0) {
                str3 = null;
            }
            if (resDefault != 0) {
                res = null;
            }
            if (descriptionDefault != 0) {
                str4 = null;
            }
            if (radiusDefault != 0) {
                // Writes the parameter itself, so a defaulted radius is captured as 8 for the
                // restart.
                f = 8f;
            }
            if (scaleDefault != 0) {
                contentScale2 = ContentScale.Companion.getCrop();
            }
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(977810059, dirty2, -1, "com.eltevio.android.core.ui.component.AsyncImageOrDrawable (AsyncImageOrDrawable.kt:21)");
            }
            // A resource id wins even when a URL is also given.
            if (res != null) {
                composer2.startReplaceGroup(-922359178);
                int resId = res;
                // Moves slots into DrawableImage's order: res from 2 to 0, modifier by << 3 from 0
                // to 1, and description, radius and scale from 4, 5, 6 to 2, 3, 4.
                int shifted = dirty2 >> 6;
                DrawableImage.show(resId, modifier2, str4, f, contentScale2, composer2,
                        shifted & 57344 | (shifted & 14 | dirty2 << 3 & 112 | shifted & 896 | shifted & 7168));
                composer2.endReplaceGroup();
            } else if (str3 != null && !StringUtils.isBlank(str3)) {
                composer2.startReplaceGroup(-922350060);
                Modifier clipped = ClipKt.clip(modifier2, RoundedCornerShapeKt.RoundedCornerShape_0680j_4(f));
                // url moves from slot 1 to 0 by >> 3; >> 9 carries description from slot 4 to 1
                // and scale from 6 to 3, leaving the new clipped modifier's slot zero.
                int shifted = dirty2 >> 9;
                ImageKt.asyncImage(str3, str4, clipped, contentScale2, null, 0L, false, composer2,
                        dirty2 >> 3 & 14 | shifted & 112 | shifted & 7168, 112);
                composer2.endReplaceGroup();
            } else {
                composer2.startReplaceGroup(1472170159);
                composer2.startReplaceGroup(1472170158);
                composer2.endReplaceGroup();
                composer2.endReplaceGroup();
            }
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer2.skipToGroupEnd();
        }
        ScopeUpdateScope scope = composer2.endRestartGroup();
        if (scope != null) {
            // Receives the original i and i2, not dirty2, so the restart recomputes the dirty
            // bits.
            scope.updateScope(new AsyncImageLambda(modifier2, str3, res, str4, f, contentScale2, i, i2));
        }
    }
}
