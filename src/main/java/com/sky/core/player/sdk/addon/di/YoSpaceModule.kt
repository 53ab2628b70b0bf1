/*
 * Declares a Kodein DI module that registers how the YoSpace-named session, player adapter,
 * listener, advert handler, session wrapper factory and bootstrap URL builder types are built.
 * Most bindings are factories, which create a new object on every retrieval from the argument the
 * caller passes. The player adapter and adapter source are singletons, so one instance is shared
 * per container. The session wrapper factory receives a DI instance, so it can resolve the other
 * bindings itself.
 */
package com.sky.core.player.sdk.addon.di

import com.sky.core.player.sdk.addon.yospace.BootstrapUrlBuilder
import com.sky.core.player.sdk.addon.yospace.SessionWrapperFactory
import com.sky.core.player.sdk.addon.yospace.SessionWrapperFactoryInterface
import com.sky.core.player.sdk.addon.yospace.YoSpaceAdvertHandler
import com.sky.core.player.sdk.addon.yospace.YoSpaceAdvertHandlerArgs
import com.sky.core.player.sdk.addon.yospace.YoSpaceAdvertHandlerInterface
import com.sky.core.player.sdk.addon.yospace.YoSpaceAnalyticsListener
import com.sky.core.player.sdk.addon.yospace.YoSpaceAnalyticsListenerInterface
import com.sky.core.player.sdk.addon.yospace.YoSpaceBootstrapUrlArgs
import com.sky.core.player.sdk.addon.yospace.YoSpaceListenerArgs
import com.sky.core.player.sdk.addon.yospace.YoSpacePlayerAdapter
import com.sky.core.player.sdk.addon.yospace.YoSpacePlayerAdapterInterface
import com.sky.core.player.sdk.addon.yospace.YoSpacePlayerAdapterSource
import com.sky.core.player.sdk.addon.yospace.YoSpacePlayerAdapterSourceInterface
import com.sky.core.player.sdk.addon.yospace.YoSpaceSessionArgs
import com.sky.core.player.sdk.addon.yospace.YoSpaceSessionInterface
import com.sky.core.player.sdk.addon.yospace.YoSpaceSessionListener
import com.sky.core.player.sdk.addon.yospace.YoSpaceSessionListenerImpl
import com.sky.core.player.sdk.addon.yospace.YoSpaceSessionLive
import com.sky.core.player.sdk.addon.yospace.YoSpaceSessionVod

import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.factory
import org.kodein.di.singleton

/**
 * Apply this builder lambda when a DI container is created so these bindings exist before anything
 * retrieves them. A session lookup must give the tag "Vod" or "Live" and pass a
 * YoSpaceSessionArgs, because factory bindings are matched on both the bound type and the argument
 * type.
 */
internal val yospaceModule: DI.Builder.() -> Unit = {
    // Session implementations are told apart by tag
    bind<YoSpaceSessionInterface>(tag = "Vod") with factory { yoSpaceSessionArgs: YoSpaceSessionArgs ->
        YoSpaceSessionVod(yoSpaceSessionArgs)
    }
    bind<YoSpaceSessionInterface>(tag = "Live") with factory { yoSpaceSessionArgs: YoSpaceSessionArgs ->
        YoSpaceSessionLive(yoSpaceSessionArgs)
    }

    bind<YoSpacePlayerAdapterInterface>() with singleton { YoSpacePlayerAdapter() }

    bind<YoSpacePlayerAdapterSourceInterface>() with singleton {
        // Built lazily on first retrieval and then returned again on every later one from the same
        // container, unlike the factory bindings below.
        YoSpacePlayerAdapterSource()
    }

    bind<YoSpaceSessionListener>() with factory { yoSpaceSessionListenerArgs: YoSpaceSessionListenerArgs ->
        YoSpaceSessionListenerImpl(
            yoSpaceSessionListenerArgs
        )
    }

    bind<YoSpaceAdvertHandlerInterface>() with factory { yoSpaceAdvertHandlerArgs: YoSpaceAdvertHandlerArgs ->
        YoSpaceAdvertHandler(yoSpaceAdvertHandlerArgs)
    }

    bind<YoSpaceAnalyticsListenerInterface>() with factory { yoSpaceListenerArgs: YoSpaceListenerArgs ->
        YoSpaceAnalyticsListener(yoSpaceListenerArgs)
    }

    bind<SessionWrapperFactoryInterface>() with factory { di: DI ->
        SessionWrapperFactory(di)
    }

    bind<BootstrapUrlBuilder>() with factory { yoSpaceBootstrapUrlArgs: YoSpaceBootstrapUrlArgs ->
        BootstrapUrlBuilder(yoSpaceBootstrapUrlArgs)
    }
}
