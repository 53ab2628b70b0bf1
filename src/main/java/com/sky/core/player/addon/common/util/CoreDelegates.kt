package com.sky.core.player.addon.common.util

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/** Property delegates of the addons. */
object CoreDelegates {
    /**
     * A non-null property that must be set by calling initialiser: reading it before then throws,
     * naming the function to call.
     */
    fun <T : Any> notNullAfterCalling(initialiser: kotlin.reflect.KFunction<*>): ReadWriteProperty<Any?, T> =
        object : ReadWriteProperty<Any?, T> {
            private var value: T? = null

            override fun getValue(thisRef: Any?, property: KProperty<*>): T =
                value ?: throw IllegalStateException("${property.name} is not set: call ${initialiser.name} first")

            override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
                this.value = value
            }
        }
}
