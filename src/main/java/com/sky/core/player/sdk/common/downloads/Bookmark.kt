/*
 * Parcelable pair of a time and the time it was saved, both defaulting to zero.
 */
package com.sky.core.player.sdk.common.downloads

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class Bookmark(val time: Long = 0, val saveTime: Long = 0) : Parcelable
