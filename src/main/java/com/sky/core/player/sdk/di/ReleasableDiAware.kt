package com.sky.core.player.sdk.di

import org.kodein.di.DIAware
import org.kodein.di.DIContext
import org.kodein.di.DITrigger

/**
 * Extension of [DIAware] that can be released.
 * @see [DIAware]
 */
interface ReleasableDiAware : DIAware {
    fun release()

    /**
     * These overrides only forward to the DIAware defaults, and implementers may override them
     * again.
     */
    override val diTrigger: DITrigger?
        get() = super.diTrigger
    override val diContext: DIContext<*>
        get() = super.diContext
}
