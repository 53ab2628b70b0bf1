package com.comcast.helio.ads

/** How alternate content goes into the stream: not at all, replacing content, or inserted into it. */
enum class AlternateContentStrategy { NONE, REPLACE, INSERT }
