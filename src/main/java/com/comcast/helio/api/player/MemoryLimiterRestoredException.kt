package com.comcast.helio.api.player

/** Reported as a warning when enough memory is back and the buffer returned to bufferInMs. */
class MemoryLimiterRestoredException(val available: Long, val bufferInMs: Long) :
    Exception("Memory limiter restored: available=$available, buffer=${bufferInMs}ms")
