package com.sky.core.player.sdk.di

import android.content.Context
import android.view.accessibility.CaptioningManager
import com.sky.core.player.sdk.playerEngine.playerBase.PrefetchBitrateSelector
import java.util.Queue
import java.util.concurrent.PriorityBlockingQueue
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.factory
import org.kodein.di.instance
import org.kodein.di.provider
import org.kodein.di.singleton

/**
 * Injectable module responsible for registering playerEngine dependencies.
 */
object PlayerEngineModule : Module {
    /**
     * Creates the [DI.Module] holding the playerEngine bindings.
     * @return DI.Module
     */
    override fun module(): DI.Module = DI.Module("PlayerEngineModule") {
        // Singleton, so every lookup in this DI container gets the same CaptioningManager.
        bind<CaptioningManager>() with singleton {
            // Resolved by tag, so a Context binding tagged APPLICATION_CONTEXT must exist in the
            // container.
            val context: Context by di.instance("APPLICATION_CONTEXT")
            context.getSystemService(Context.CAPTIONING_SERVICE) as CaptioningManager
        }
        // Provider, so each lookup builds a new, unshared queue.
        bind<Queue<Pair<Long, Any?>>>() with provider {
            // Ordered by the numeric first component of each pair
            PriorityBlockingQueue(4, Comparator<Pair<Long, Any?>> { first, second ->
                (first.first as Number).toLong().compareTo((second.first as Number).toLong())
            })
        }
        bind<PrefetchBitrateSelector>() with singleton {
            PrefetchBitrateSelector()
        }
    }
}
