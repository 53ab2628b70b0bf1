package com.sky.core.player.sdk.di

import org.kodein.di.DI

/** A group of the SDK's bindings. */
interface Module {
    fun module(): DI.Module
}

/** A group of the SDK's bindings that needs a value to build them. */
interface ParameterisedModule<T> {
    fun module(t: T): DI.Module
}
