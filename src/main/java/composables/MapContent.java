/*
 * Restart lambda for a token list composable: invoke re-calls BorderTokenList when kind is 0 and
 * TokenList for any other kind, passing the captured map and the composer it receives. The second
 * argument is only null-checked, never used.
 */
package composables;

import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import app.common.Unit;

import java.util.Map;

public final class MapContent implements Function2 {

    public final int $$changed;

    public final int kind;

    public final Object $borderTokens;

    public MapContent(Map map, int changedInt, int kind) {
        this.kind = kind;
        this.$borderTokens = map;
        this.$$changed = changedInt;
    }

    @Override
    public final Object invoke(Object t, Object u) {
        int i = this.kind;
        Composer composer = (Composer) t;
        ((Integer) u).getClass();
        switch (i) {
            case 0:
                // OR-ing 1 sets the lowest bit of $$changed before updateChangedFlags adjusts the
                // flags for the re-run.
                BorderMinoTro.BorderTokenList((Map) this.$borderTokens, composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
                return Unit.INSTANCE;
            default:
                TokenCatalog.TokenList((Map) this.$borderTokens, composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
                return Unit.INSTANCE;
        }
    }
}
