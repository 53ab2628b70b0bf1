/*
 * Session error holding a nullable formatted code and an HTTP status starting at zero.
 */
package com.sky.core.player.sdk.exception

class PlayerHttpError: SessionError {
    internal var formattedCodeError: String? = null
        private set
    internal var httpErrorStatus: Int = 0
        private set
}
