package com.sky.core.player.addon.common

import java.util.Date

public class KotlinDateProviderImpl : KotlinDateProvider {
    /**
     * Set once at construction; currentDate never returns this value.
     */
    private var createdDate: Date = Date()

    // A fresh date on every read
    override val currentDate: Date
        get() = Date()
}
