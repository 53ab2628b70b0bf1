package com.sky.core.player.sdk.addon

/** Reports server-side ad insertion errors of a session (one for each preferred media type). */
internal interface AdInsertionErrorDispatcher {
    /** The session's server-side ad session has been released: what it held is dropped. */
    fun onSessionRelease()
}
