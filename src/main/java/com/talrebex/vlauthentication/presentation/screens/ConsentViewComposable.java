/*
 * Adapts three consent checkbox renderers in ConsentViewKt to a Compose content lambda. Each
 * renderer gets the captured MutableState, ConsentViewConfig and changedFlags plus the per-call
 * composer and flags.
 */
package com.talrebex.vlauthentication.presentation.screens;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function2;

public final class ConsentViewComposable implements Function2 {

    public final int mode;
    public final MutableState state;
    public final ConsentViewConfig config;
    public final int changedFlags;

    /**
     * Fixes mode 2, so an instance built here always renders dynamicCheckboxContent.
     */
    public ConsentViewComposable(
            MutableState state, ConsentViewConfig config, int changedFlags) {
        this.mode = 2;
        this.state = state;
        this.config = config;
        this.changedFlags = changedFlags;
    }

    /**
     * Mode 0 selects defaultVppa02CheckboxContent, 1 selects defaultVppaCheckboxContent and any
     * other value selects dynamicCheckboxContent. Here config comes before state, the reverse of
     * the other constructor.
     */
    public ConsentViewComposable(
            ConsentViewConfig config, MutableState state, int changedFlags, int mode) {
        this.mode = mode;
        this.config = config;
        this.state = state;
        this.changedFlags = changedFlags;
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        Composer composer = (Composer) p1;
        int flags = (int) p2;
        switch (mode) {
            case 0: {
                return ConsentViewKt.defaultVppa02CheckboxContent(state, config, changedFlags, composer, flags);
            }
            case 1: {
                return ConsentViewKt.defaultVppaCheckboxContent(state, config, changedFlags, composer, flags);
            }
            default: {
                return ConsentViewKt.dynamicCheckboxContent(state, config, changedFlags, composer, flags);
            }
        }
    }
}
