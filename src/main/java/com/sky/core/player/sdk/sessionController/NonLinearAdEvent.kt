package com.sky.core.player.sdk.sessionController

/**
 * A non-linear (overlay) ad the app may show now. The app reports back that it started showing
 * it, that its creative was shown (only offered when it has one), and that it ended.
 */
class NonLinearAdEvent(
    val onStarted: () -> Unit,
    val onShown: (() -> Unit)?,
    val onEnded: () -> Unit,
)
