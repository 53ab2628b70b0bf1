/*
 * Timeout failure of a network API call; its status code is always null.
 */
package com.sky.core.player.sdk.addon.networkLayer

class NetworkApiTimeoutException(override val message: String) : NetworkApiException(message, null)
