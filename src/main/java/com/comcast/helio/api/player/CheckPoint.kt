package com.comcast.helio.api.player

/** A sample of the memory available at a time. */
class CheckPoint(var time: Long, var available: Long)
