package com.sky.core.player.addon.common.scte35Parser.data

import kotlinx.serialization.Serializable

/** The JSON private data of an NBCU segmentation UPID: the asset it announces and its cue data. */
@Serializable
data class SCTE35AdvertData(
    val assetId: String = "",
    val cueData: PodbusterCueData? = null,
)
