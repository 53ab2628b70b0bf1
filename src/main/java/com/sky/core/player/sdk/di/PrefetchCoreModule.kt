package com.sky.core.player.sdk.di

import android.content.Context
import org.kodein.di.DI

/** The precursor's and prefetching's bindings ([PrefetchCoreModuleModule]) as a module. */
internal object PrefetchCoreModule : ParameterisedModule<Context> {
    override fun module(t: Context) = DI.Module("PrefetchCoreModule", init = PrefetchCoreModuleModule(t))
}
