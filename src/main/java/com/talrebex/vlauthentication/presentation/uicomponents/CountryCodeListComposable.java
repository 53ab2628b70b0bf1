/*
 * Replays one of two list-rendering calls with stored items, a Function1 callback and a changed
 * mask. The variant is set by which constructor runs, so argument order at construction decides
 * the target.
 */
package com.talrebex.vlauthentication.presentation.uicomponents;

import androidx.compose.runtime.Composer;

import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class CountryCodeListComposable implements Function2 {
    public final int variant;
    public final List items;
    public final Function1 callback;
    public final int changedFlags;

    /**
     * Passing the Function1 first selects variant 0, which replays
     * ComposeDialogKt.recomposeCustomCountryPicker.
     */
    public CountryCodeListComposable(Function1 function1, List list, int i) {
        this.variant = 0;
        this.callback = function1;
        this.items = list;
        this.changedFlags = i;
    }

    /**
     * Passing the List first selects variant 1, which replays
     * CountryCodeListKt.recomposeCountryCodeList. Items and callback reach both targets in the
     * same order.
     */
    public CountryCodeListComposable(List list, Function1 function1, int i) {
        this.variant = 1;
        this.items = list;
        this.callback = function1;
        this.changedFlags = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0:
                return ComposeDialogKt.recomposeCustomCountryPicker(this.items, this.callback, this.changedFlags, (Composer) obj, ((Integer) obj2).intValue());
            default:
                return CountryCodeListKt.recomposeCountryCodeList(this.items, this.callback, this.changedFlags, (Composer) obj, ((Integer) obj2).intValue());
        }
    }
}
