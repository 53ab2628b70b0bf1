package app.form;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import app.common.Unit;
import app.compose.Function2;
import app.compose.NodeFactory;

import kotlin.jvm.functions.Function1;

public final class ControlBarContent implements Function2 {
    public final Modifier.Companion $modifier;
    public final String $label;
    public final Function1 $onChange;
    public final int $minWidth;
    public final int $maxLines;
    public final int $iconRes;
    public final NodeFactory $onAction;
    public final String $text;
    public final int $$changed;
    public final int $$default;

    public ControlBarContent(Modifier.Companion modifier, String str, Function1 function1, int i, int i2, int i3, NodeFactory nodeFactory, String str2, int i4, int i5) {
        this.$modifier = modifier;
        this.$label = str;
        this.$onChange = function1;
        this.$minWidth = i;
        this.$maxLines = i2;
        this.$iconRes = i3;
        this.$onAction = nodeFactory;
        this.$text = str2;
        this.$$changed = i4;
        this.$$default = i5;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ((Number) obj2).intValue();
        // Compose calls this to rerun FormTextField with the arguments captured at first
        // composition. ORing 1 into $$changed sets the force bit, so the rerun cannot skip.
        // $$default is passed unchanged, so parameters that took defaults keep them. The second
        // argument is unboxed but not used.
        FormTextFieldKt.FormTextField(this.$modifier, this.$label, this.$onChange, this.$minWidth, this.$maxLines, this.$iconRes, this.$onAction, this.$text, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1), this.$$default);
        return Unit.INSTANCE;
    }
}
