/*
 * Registers the CDN cap instructions service with Kodein as a singleton. One
 * CdnCapInstructionsServiceImpl is shared per container and is built on first request from the
 * caching OkHttp client, an untagged dependency and the async coroutine scope.
 */
package com.sky.core.player.sdk.di

import com.sky.core.player.sdk.remoteconfiguration.cdncapinstructions.CdnCapInstructionsService
import com.sky.core.player.sdk.remoteconfiguration.cdncapinstructions.CdnCapInstructionsServiceImpl
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.singleton

object CdnCapInstructionsModule : Module {

    override fun module() = DI.Module("CapInstructionsModule") {
        bind<CdnCapInstructionsService>() with singleton {
            CdnCapInstructionsServiceImpl(
                instance(tag = "CACHING_OKHTTP_CLIENT"),
                instance(),
                instance(tag = "ASYNC_COROUTINE_SCOPE")
            )
        }
    }
}
