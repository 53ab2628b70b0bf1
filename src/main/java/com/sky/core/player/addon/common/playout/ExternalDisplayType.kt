/*
 * Kinds of external display: a remote screen or picture-in-picture.
 */
package com.sky.core.player.addon.common.playout

enum class ExternalDisplayType {
    REMOTE_DISPLAY,
    PIP
}
