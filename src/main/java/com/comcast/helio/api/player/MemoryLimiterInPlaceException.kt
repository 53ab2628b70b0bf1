package com.comcast.helio.api.player

/** Reported as a warning when low memory made the buffer shrink to bufferInMs. */
class MemoryLimiterInPlaceException(val available: Long, val bufferInMs: Long) :
    Exception("Memory limiter in place: available=$available, buffer=${bufferInMs}ms")
