package app.shorts.pager

/**
 * Shorts before and after the current one that are kept in the preload manager.
 */
object PreloadConfig {
    const val windowSize = 2
}
