/*
 * Parcelable locator of a downloadable track by period, renderer, group and track index.
 */
package com.sky.core.player.sdk.downloads

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
internal data class RendererKey(
    val periodIndex: Int,
    val rendererIndex: Int,
    val groupIndex: Int,
    val trackIndex: Int
) : Parcelable
