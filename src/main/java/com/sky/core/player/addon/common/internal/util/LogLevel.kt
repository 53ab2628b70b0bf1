package com.sky.core.player.addon.common.internal.util

/**
 * The level of logging.
 *
 * @property level The order of logging level
 */
enum class LogLevel(val level: Int) {
    Verbose(2),
    Debug(3),
    Info(4),
    Warning(5),
    Error(6),
    /**
     * None uses Int.MAX_VALUE so it ranks above every other level.
     */
    None(Int.MAX_VALUE);
}
