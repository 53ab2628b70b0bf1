/*
 * String consumer that ignores its argument and does nothing.
 */
package com.sky.core.player.sdk.downloads

internal object NoOpStringAction : (String) -> Unit {
    override fun invoke(it: String) = Unit
}
