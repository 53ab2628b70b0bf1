package com.sky.core.player.sdk.addon.nielsen

import com.sky.core.player.addon.common.internal.util.NativeLogger

/**
 * A [NielsenWrapper] implementation that logs all method calls to [NielsenWrapper] and wraps an actual [NielsenWrapper].
 *
 * @property logger Used to output logs.
 * @property actualWrapperProvider Provider for the [NielsenWrapper] which is wrapped.
 * It is invoked lazily on first use, so any logs before that are written before the wrapped instance is created.
 */
class LoggingNielsenWrapper(
    private val logger: NativeLogger,
    private val actualWrapperProvider: () -> NielsenWrapper
) : NielsenWrapper {
    /** The actual wrapper. */
    private val actualWrapper: NielsenWrapper by lazy { actualWrapperProvider() }

    /**
     * This is the length the entries would have if joined with ", ". For example, ["a = 1", "b =
     * 2"] gives 5 + 5 + 2 = 12. coerceAtLeast keeps an empty list at 0 instead of -2.
     */
    private fun List<String>.getJoinedLength(): Int {
        val addedLength = (size - 1).coerceAtLeast(0) * 2 // ", ".length = 2
        val totalLength = sumOf { it.length }
        return totalLength + addedLength
    }

    private fun logMetadata(name: String, contentInfo: Map<String, String>) {
        if (contentInfo.isEmpty()) {
            logger.info("$name(<empty map>)")
            return
        }

        val params = contentInfo.map { (key, value) -> "$key = $value" }
        val maxParamCharacters = 60
        // The limit counts only the joined entries, not the name or brackets. Longer lists are
        // logged one entry per line.
        if (params.getJoinedLength() <= maxParamCharacters) {
            logger.info(params.joinToString(prefix = "$name(", postfix = ")"))
        } else {
            logger.info("$name(")
            params.forEach { param ->
                logger.info("    $param")
            }
            logger.info(")")
        }
    }

    /**
     * Each call logs before it delegates, so the first call is logged before the wrapped instance
     * is created.
     */
    override fun end() {
        logger.info("end()")
        actualWrapper.end()
    }

    override fun loadMetadata(metadata: Map<String, String>) {
        logMetadata("loadMetadata", metadata)
        actualWrapper.loadMetadata(metadata)
    }

    override fun play(contentInfo: Map<String, String>) {
        logMetadata("play", contentInfo)
        actualWrapper.play(contentInfo)
    }

    override fun sendID3(tag: String) {
        logger.info("sendID3($tag)")
        actualWrapper.sendID3(tag)
    }

    override fun setPlayheadPosition(playheadPosition: Long) {
        logger.info("setPlayheadPosition($playheadPosition)")
        actualWrapper.setPlayheadPosition(playheadPosition)
    }

    override fun stop() {
        logger.info("stop()")
        actualWrapper.stop()
    }
}
