package com.sky.core.player.sdk.di

import android.media.MediaDrm
import com.google.android.exoplayer2.C
import com.sky.core.player.sdk.playerEngine.drm.DrmProvider
import com.sky.core.player.sdk.playerEngine.drm.MediaDrmProviderImpl
import java.util.UUID
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.factory
import org.kodein.di.instance
import org.kodein.di.provider
import org.kodein.di.singleton

/** The platform DRM: Widevine's scheme, its MediaDrm and the provider that activates a protection with it. */
object DrmModule : Module {
    val WIDEVINE_UUID: UUID = C.WIDEVINE_UUID

    override fun module() = DI.Module("DrmModule") {
        bind<UUID>(tag = "mediadrm-uuid") with singleton { WIDEVINE_UUID }
        bind<MediaDrm>() with factory { uuid: UUID -> MediaDrm(uuid) }
        // The downloads' track check asks for the platform's own scheme, with no argument.
        bind<MediaDrm>() with provider { MediaDrm(instance<UUID>(tag = "mediadrm-uuid")) }
        bind<DrmProvider>() with singleton { MediaDrmProviderImpl(di) }
    }
}
