/*
 * Passes the same block as both callbacks a Completable takes.
 */
package com.sky.core.player.sdk.common

class ForwardCompletable<T: Any, Error : Throwable> internal constructor(block: () -> Unit)
    : Completable<T, Error>(
    {
        block()
    },
    {
        block()
    }
) {

}
