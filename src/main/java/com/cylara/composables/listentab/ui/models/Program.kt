package com.cylara.composables.listentab.ui.models

import com.cylara.model.structures.NBCAudioInfo
import com.cylara.utils.LiveAudioService
import kotlinx.serialization.Serializable

/**
 * The programme a stream is airing.
 */
@Serializable
data class Program(
    val title: String? = null,
    val tease: String? = null,
)

/**
 * What the live audio service plays and shows for this stream.
 */
fun Stream.toLiveAudioData(): LiveAudioService.LiveAudioData = LiveAudioService.LiveAudioData(
    NBCAudioInfo(
        streamUrl = streamUrl,
        title = station,
        description = program?.title,
        guideId = guideId,
        adobeMap = tracking?.adobe ?: emptyMap(),
        comscore = tracking?.comscore,
        mparticle = tracking?.mparticle,
    ),
    fullScreenImage = background,
    controllerImage = logo,
    programTitle = program?.title,
)
