/*
 * Adapts several small label composables to the two-argument Compose function shape, picking one
 * by kind and passing it the stored label. Kinds 0, 1, 3 and 4, and the default branch, re-invoke
 * a text composable with the saved changed flags. Kind 2 instead draws an icon from a resource id,
 * with the label as its description. Both constructors fix kind, label and the int, so a given
 * instance always renders the same thing.
 */
package account.forgotpassword;

import kotlin.Unit;

import minotro.components.BeaconOnboardingUIComponentsKt;
import minotro.components.HeaderComponents;

import androidx.compose.material3.IconKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.graphics.painter.Painter;
import androidx.compose.ui.res.PainterResources_androidKt;

import app.ui.header2.HeaderComponentKt2;

import app.designsystem.theme.BeaconColors;

import sle.component.MoreEventSection;

import kotlin.jvm.functions.Function2;

public final class ComposeSlot implements Function2 {
    public final String $label;
    public final int kind;
    // Icon resource for kind 2, changed flags for the other kinds
    public final int flagsOrIconRes;

    /**
     * Shortcut for the icon case: always sets kind 2 and treats the int as the resource id later
     * handed to painterResource.
     */
    public ComposeSlot(int i, String str) {
        this.kind = 2;
        this.flagsOrIconRes = i;
        this.$label = str;
    }

    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                // Ignores the incoming Integer and forwards the stored flags, with bit 0 forced
                // on, through updateChangedFlags; every label branch below follows the same
                // pattern.
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.flagsOrIconRes | 1);
                ForgotPasswordScreenKt.ForgotPasswordSuccess(this.$label, composer, updateChangedFlags);
                return Unit.INSTANCE;
            case 1:
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).intValue();
                BeaconOnboardingUIComponentsKt.SectionLabel(this.$label, composer2, RecomposeScopeImplKt.updateChangedFlags(this.flagsOrIconRes | 1));
                return Unit.INSTANCE;
            case 2:
                Composer composer3 = (Composer) obj;
                int i = (Integer) obj2;
                // For i = 2, (i & 3) != 2 is false and i & 1 is 0, so the body may be skipped and
                // the group closed; for i = 0 or any odd i it always runs.
                if (composer3.shouldExecute((i & 3) != 2, i & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-872622634, i, -1, "com.eltevio.android.feature.settings.section.minotro.components.CatalogIcon.<anonymous> (HeaderComponents.kt:150)");
                    }
                    // Here the int is a resource id, not flags; the label doubles as the icon's
                    // content description and the tint comes from BeaconColors.iconColor.
                    Painter painterResource = PainterResources_androidKt.painterResource(this.flagsOrIconRes, composer3, 0);
                    long j = BeaconColors.iconColor;
                    int i2 = Painter.$stable;
                    IconKt.Icon_ww6aTOc_3(painterResource, this.$label, null, j, composer3, i2, 4);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer3.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 3:
                Composer composer4 = (Composer) obj;
                ((Integer) obj2).intValue();
                HeaderComponents.SectionLabel(this.$label, composer4, RecomposeScopeImplKt.updateChangedFlags(this.flagsOrIconRes | 1));
                return Unit.INSTANCE;
            case 4:
                Composer composer5 = (Composer) obj;
                ((Integer) obj2).intValue();
                HeaderComponentKt2.centeredHeaderTitle(this.$label, composer5, RecomposeScopeImplKt.updateChangedFlags(this.flagsOrIconRes | 1));
                return Unit.INSTANCE;
            // Any kind outside 0 to 4 lands here, so an unexpected kind still renders an event
            // item header instead of failing.
            default:
                Composer composer6 = (Composer) obj;
                ((Integer) obj2).intValue();
                MoreEventSection.showEventItemHeader(this.$label, composer6, RecomposeScopeImplKt.updateChangedFlags(this.flagsOrIconRes | 1));
                return Unit.INSTANCE;
        }
    }

    /**
     * Argument order differs from the icon constructor: label first, then flags, then kind.
     */
    public ComposeSlot(String str, int i, int i2) {
        this.kind = i2;
        this.$label = str;
        this.flagsOrIconRes = i;
    }
}
