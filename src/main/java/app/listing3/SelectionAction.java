/*
 * Zero-argument callback that reports a selection by passing the captured item's id to onSelect.
 */
package app.listing3;

import Hm.B;

import kotlin.jvm.functions.Function1;

public final class SelectionAction implements Wm.a_2 {
    public final int $switch;
    public final Function1 $onSelect;
    public final SelectableItem $selected;

    public SelectionAction(Function1 onSelect, SelectableItem selected, int variant) {
        this.$switch = variant;
        this.$onSelect = onSelect;
        this.$selected = selected;
    }

    @Override
    public final Object invoke() {
        // $switch picks a branch, yet every value, 0 or otherwise, makes the same onSelect call
        // with $selected.id.
        switch (this.$switch) {
            case 0:
                this.$onSelect.invoke(this.$selected.id);
                return B.a;
            default:
                this.$onSelect.invoke(this.$selected.id);
                return B.a;
        }
    }
}
