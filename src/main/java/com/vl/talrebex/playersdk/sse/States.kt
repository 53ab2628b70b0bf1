/*
 * Holds five nullable state sections, each defaulting to a freshly constructed instance.
 */
package com.vl.talrebex.playersdk.sse

import androidx.annotation.Keep

@Keep
data class States (
    val default: Default? = Default(),
    val pre: Pre? = Pre(),
    val post: Post? = Post(),
    val live: Live? = Live(),
    val end: End? = End()
)
