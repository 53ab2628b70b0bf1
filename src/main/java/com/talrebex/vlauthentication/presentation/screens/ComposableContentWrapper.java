/*
 * Puts four composable renderers behind one Function2 of composer and flags; each constructor
 * fixes the renderer's mode from the order of its parameter types. Modes 0 to 2 pass a captured
 * resource id, String and Modifier to a tablet panel image, an icon text button or an image view,
 * and forward the per-call flags. Mode 3 instead renders a player view for a captured ExoPlayer
 * and computes its flags from the captured changedFlags rather than from p2.
 */
package com.talrebex.vlauthentication.presentation.screens;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.media3.exoplayer.ExoPlayer;

import com.talrebex.vlauthentication.presentation.uicomponents.ButtonsKt;
import com.talrebex.vlauthentication.presentation.uicomponents.ImageViewKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ComposableContentWrapper implements Function2 {

    public final int mode;
    public final int resourceId;
    /**
     * Holds a String in modes 0 to 2 and an ExoPlayer in mode 3; invoke casts it according to
     * mode.
     */
    public final Object content;
    public final Modifier modifier;
    public final int changedFlags;
    public final int defaultFlags;

    /**
     * The parameter order int, String, Modifier selects mode 2, the image view.
     */
    public ComposableContentWrapper(
            int resourceId, String content, Modifier modifier, int changedFlags, int defaultFlags) {
        this.mode = 2;
        this.resourceId = resourceId;
        this.content = content;
        this.modifier = modifier;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    /**
     * The parameter order Modifier, int, String selects mode 1, the icon text button.
     */
    public ComposableContentWrapper(
            Modifier modifier, int resourceId, String content, int changedFlags, int defaultFlags) {
        this.mode = 1;
        this.modifier = modifier;
        this.resourceId = resourceId;
        this.content = content;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    /**
     * The parameter order Modifier, String, int selects mode 0, the tablet left panel image. All
     * three orders fill the same fields, so swapping arguments at a call site silently changes the
     * renderer.
     */
    public ComposableContentWrapper(
            Modifier modifier, String content, int resourceId, int changedFlags, int defaultFlags) {
        this.mode = 0;
        this.modifier = modifier;
        this.content = content;
        this.resourceId = resourceId;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    public ComposableContentWrapper(
            ExoPlayer content, Modifier modifier, int resourceId, int changedFlags, int defaultFlags) {
        this.mode = 3;
        this.content = content;
        this.modifier = modifier;
        this.resourceId = resourceId;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        Composer composer;
        switch (mode) {
            case 0: {
                composer = (Composer) p1;
                int flags = (int) p2;
                String content = (String) this.content;
                int changedFlags = this.changedFlags;
                int defaultFlags = this.defaultFlags;
                Modifier modifier = this.modifier;
                return ConsentViewKt.tabletLeftPanelImageContent(resourceId, content, modifier, changedFlags, defaultFlags, composer, flags);
            }
            case 1: {
                composer = (Composer) p1;
                int flags = (int) p2;
                int changedFlags = this.changedFlags;
                int defaultFlags = this.defaultFlags;
                Modifier modifier = this.modifier;
                return ButtonsKt.iconTextButton(resourceId, (String) content, modifier, changedFlags, defaultFlags, composer, flags);
            }
            case 2: {
                composer = (Composer) p1;
                int flags = (int) p2;
                int changedFlags = this.changedFlags;
                int defaultFlags = this.defaultFlags;
                return ImageViewKt.imageView(resourceId, (String) content, modifier, changedFlags, defaultFlags, composer, flags);
            }
            default: {
                composer = (Composer) p1;
                // Ignores p2: sets the low bit of the captured changedFlags and normalizes the
                // result; for example, changedFlags 4 becomes 5 before updateChangedFlags.
                int flags = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                // Unlike the other modes, defaultFlags goes last, after composer and flags, and
                // Unit.INSTANCE is returned in place of any result.
                player.CreateAccountViewModel.playerView((ExoPlayer) content, modifier, resourceId, composer, flags, defaultFlags);
                return Unit.INSTANCE;
            }
        }
    }
}
