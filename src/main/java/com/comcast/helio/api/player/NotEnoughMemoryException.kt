package com.comcast.helio.api.player

/** The device has not enough memory left to keep buffering. */
class NotEnoughMemoryException(message: String) : Exception(message)
