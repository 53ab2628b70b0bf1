/*
 * Function object that, when run, moves the session's playerEngineItem subtitles by the captured
 * pixel offset, reading playerEngineItem only at invocation time.
 */
package com.sky.core.player.sdk.sessionController

private class SessionControllerImplMoveSubtitleVertically(private val verticalPositionOffsetInPixels: Int, private val session: SessionControllerImpl) : () -> Unit {
    override fun invoke() {
        session.playerEngineItem.moveSubtitleVertically(verticalPositionOffsetInPixels)
    }
}
