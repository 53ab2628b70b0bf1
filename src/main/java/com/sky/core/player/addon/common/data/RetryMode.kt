package com.sky.core.player.addon.common.data

/** VSF: video start failure, the retry came before playback started; VPF: video playback failure. */
enum class RetryMode {
    VSF,
    VPF
}
