/*
 * Content lambda for two icons, chosen by kind at construction: kind 0 draws the share icon and
 * any other value draws the close/clear icon. Each is tinted with the stored color. Both branches
 * skip when Compose reports nothing changed. Otherwise they load a drawable resource and pass it
 * to Material 3 Icon with a fixed content description.
 */
package app.ui.header2;

import app.common.Unit;

import androidx.compose.material3.IconKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.graphics.painter.Painter;
import androidx.compose.ui.res.PainterResources_androidKt;

import kotlin.jvm.functions.Function2;

public final class IconButtonContent implements Function2 {
    public final int kind;
    public final long tint;

    /**
     * The parameter order (tint, kind) is the reverse of the field order, so callers must pass the
     * color first.
     */
    public IconButtonContent(long tint, int kind) {
        this.kind = kind;
        this.tint = tint;
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        switch (kind) {
            case 0: {
                Composer composer = (Composer) obj;
                int $changed = ((Number) obj2).intValue();
                // The low two bits of $changed equal 2 when the parent reports no change and no
                // force. In that case shouldExecute may return false and the icon is skipped.
                if (composer.shouldExecute((($changed & 3) != 2 ? 1 : 0) != 0, $changed & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-790568304, $changed, -1, "com.eltevio.android.core.ui.component.navigation.ShareButton.<anonymous> (HeaderComponent.kt:241)");
                    }
                    long j = this.tint;
                    String string = "Share content";
                    // painterResource is itself composable and remembers the painter it loads for
                    // this resource id.
                    Painter sharePainter = PainterResources_androidKt.painterResource(2131231604, composer, 0);
                    // 48 marks the content description, Icon's second parameter, as static.
                    int i = 48;
                    // Default mask 4 marks the null modifier as defaulted.
                    IconKt.Icon_ww6aTOc_3(sharePainter, string, null, j, composer, i, 4);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            // Every kind other than 0 lands here, so an unexpected value still shows the
            // close/clear icon rather than failing.
            default: {
                Composer composer = (Composer) obj;
                int $changed0 = ((Number) obj2).intValue();
                if (composer.shouldExecute((($changed0 & 3) != 2 ? 1 : 0) != 0, $changed0 & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-1408675095, $changed0, -1, "com.eltevio.android.core.ui.component.navigation.CloseOrClearButton.<anonymous> (HeaderComponent.kt:223)");
                    }
                    long j = this.tint;
                    String contentDescription = "Close/Clear";
                    Painter closePainter = PainterResources_androidKt.painterResource(2131231319, composer, 0);
                    int i = 48;
                    IconKt.Icon_ww6aTOc_3(closePainter, contentDescription, null, j, composer, i, 4);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
        }
    }
}
