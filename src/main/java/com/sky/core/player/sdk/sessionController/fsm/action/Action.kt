package com.sky.core.player.sdk.sessionController.fsm.action

import com.sky.core.player.sdk.sessionController.SessionStatus

/** When an action runs: as the machine enters or leaves a status. */
internal enum class ActionType { ENTERING, EXITING }

/** What the machine does when it enters (or leaves) a status; context is what came with it. */
internal class Action(
    val type: ActionType,
    val status: SessionStatus,
    val actionBlock: (context: Any?) -> Unit,
)
