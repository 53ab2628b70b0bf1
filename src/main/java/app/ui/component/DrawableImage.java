/*
 * Composable that draws a drawable resource through painterResource and foundation ImageKt.Image,
 * clipped to a rounded rectangle of the given radius. It builds dirty bits for its five
 * parameters, skips when all are unchanged, and then registers an OnboardingComposableLambda
 * holding the arguments so Compose can restart it.
 */
package app.ui.component;

import app.accessibility.OnboardingComposableLambda;

import androidx.compose.foundation.ImageKt;
import androidx.compose.foundation.shape.RoundedCornerShapeKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.draw.ClipKt;
import androidx.compose.ui.layout.ContentScale;
import androidx.compose.ui.res.PainterResources_androidKt;

public abstract class DrawableImage {
    public static final void show(int i, Modifier $modifier, String $contentDescription, float $cornerRadius, ContentScale $contentScale, Composer composer, int i2) {
        Composer composer2 = composer.startRestartGroup(79480069);
        int dirty;
        if ((i2 & 6) == 0) {
            // With no defaults mask, each slot is either filled by the caller or compared here.
            dirty = (composer2.changed(i) ? 4 : 2) | i2;
        } else {
            dirty = i2;
        }
        if ((i2 & 48) == 0) {
            dirty |= composer2.changed($modifier) ? 32 : 16;
        }
        if ((i2 & 384) == 0) {
            dirty |= composer2.changed($contentDescription) ? 256 : 128;
        }
        if ((i2 & 3072) == 0) {
            dirty |= composer2.changed($cornerRadius) ? 2048 : 1024;
        }
        if ((i2 & 24576) == 0) {
            dirty |= composer2.changed($contentScale) ? 16384 : 8192;
        }
        // 9362 is 2 + 16 + 128 + 1024 + 8192, the unchanged bit of each slot; 9363 adds bit 0, so
        // any changed slot or a forced restart runs the body.
        if (composer2.shouldExecute((dirty & 9363) != 9362, dirty & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(79480069, dirty, -1, "com.eltevio.android.core.ui.component.DrawableImage (DrawableImage.kt:20)");
            }
            // dirty >> 3 & 112 moves contentDescription from slot 2 to Image's slot 1, dirty &
            // 57344 keeps contentScale in slot 4, and the freshly clipped modifier's slot stays
            // zero.
            ImageKt.Image(PainterResources_androidKt.painterResource(i, composer2, dirty & 14), $contentDescription,
                    ClipKt.clip($modifier, RoundedCornerShapeKt.RoundedCornerShape_0680j_4($cornerRadius)), null, $contentScale, 0.0f, null,
                    composer2, dirty >> 3 & 112 | dirty & 57344, 104);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer2.skipToGroupEnd();
        }
        ScopeUpdateScope scope = composer2.endRestartGroup();
        if (scope != null) {
            scope.updateScope(new OnboardingComposableLambda(i, $modifier, $contentDescription, $cornerRadius, $contentScale, i2));
        }
    }
}
