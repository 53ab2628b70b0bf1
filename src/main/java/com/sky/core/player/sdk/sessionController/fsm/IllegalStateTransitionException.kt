package com.sky.core.player.sdk.sessionController.fsm

/** A state of the session machine got an event it does not handle. */
class IllegalStateTransitionException(val state: String, val event: String) :
    IllegalStateException("Illegal state transition: $state does not handle $event")
