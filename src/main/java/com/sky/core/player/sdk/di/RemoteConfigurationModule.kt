/*
 * Registers the remote-configuration dependencies in a Kodein module named "RemoteConfiguration".
 * The in-memory configuration cache is built from the remote service, a default-configuration
 * stream read from a raw resource, an async coroutine scope and a Gson that parses UTC timestamps.
 * The service takes a caching HTTP client, that same Gson and settings from Configuration. Kodein
 * resolves bindings lazily, so their order here does not matter, but the tagged instances
 * requested must be bound elsewhere in the container.
 */
package com.sky.core.player.sdk.di

import android.content.Context
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import com.google.gson.FieldNamingPolicy
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializer
import com.sky.core.player.sdk.R
import com.sky.core.player.sdk.data.Configuration
import com.sky.core.player.sdk.remoteconfiguration.ConfigurationCache
import com.sky.core.player.sdk.remoteconfiguration.InMemoryConfigurationCache
import com.sky.core.player.sdk.remoteconfiguration.RemoteConfigurationLifecycleEventObserver
import com.sky.core.player.sdk.remoteconfiguration.RemoteConfigurationService
import com.sky.core.player.sdk.remoteconfiguration.RemoteConfigurationServiceImpl
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.provider
import org.kodein.di.singleton
import org.kodein.di.with
import java.io.InputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * DI Module for remote configuration. This module is responsible for creating a [ConfigurationCache]
 * which provides configuration data.
 */
internal object RemoteConfigurationModule : Module {
    override fun module(): DI.Module {
        return DI.Module("RemoteConfiguration") {
            // A provider calls ProcessLifecycleOwner.get() on each lookup, which returns the
            // process-wide owner.
            bind<LifecycleOwner>() with provider { ProcessLifecycleOwner.get() }

            // Maps camelCase field names to dashed lowercase keys. For example,
            // remoteConfigSettings becomes "remote-config-settings".
            bind<Gson>() with singleton {
                GsonBuilder()
                    .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_DASHES)
                    .create()
            }

            bind<ConfigurationCache>() with singleton {
                InMemoryConfigurationCache(
                    service = instance(),
                    defaultConfiguration = instance("DEFAULT_CONFIGURATION"),
                    coroutineScope = instance("ASYNC_COROUTINE_SCOPE"),
                    gson = instance("REMOTE_CONFIG_DESERIALIZER")
                )
            }

            // Being a provider, every resolution opens a new stream on the raw resource rather
            // than sharing one stream.
            bind<InputStream>(tag = "DEFAULT_CONFIGURATION") with provider {
                instance<Context>(tag = "APPLICATION_CONTEXT").resources
                    .openRawResource(R.raw.default_configuration)
            }

            bind<LifecycleEventObserver>(tag = "REMOTE_CONFIG_LIFECYCLE_OBSERVER") with singleton {
                RemoteConfigurationLifecycleEventObserver(instance())
            }

            // remoteConfigSettings is read from Configuration once, when this singleton is first
            // created.
            bind<RemoteConfigurationService>() with singleton {
                RemoteConfigurationServiceImpl(
                    instance(tag = "CACHING_OKHTTP_CLIENT"),
                    gson = instance(tag = "REMOTE_CONFIG_DESERIALIZER"),
                    remoteConfigSettings = instance<Configuration>().remoteConfigSettings
                )
            }

            bind<Gson>(tag = "REMOTE_CONFIG_DESERIALIZER") with singleton {
                GsonBuilder().registerTypeAdapter(
                    Date::class.java,
                    JsonDeserializer { json, _, _ ->
                        val dateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.getDefault())
                        // The pattern's 'Z' is a literal, so no zone is parsed. Setting UTC makes
                        // the time count as UTC and not as the device zone.
                        dateFormat.timeZone = TimeZone.getTimeZone("UTC")
                        // Throws if the value is not a JSON primitive or does not match the
                        // pattern.
                        val date = dateFormat.parse(json.asJsonPrimitive.asString)
                        date
                    }
                ).create()
            }
        }
    }
}
