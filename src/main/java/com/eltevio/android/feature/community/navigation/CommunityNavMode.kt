/*
 * Defines the two modes a CommunityRoute can open in, serializable as route data.
 */
package com.eltevio.android.feature.community.navigation

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

/**
 * Keeps the enum's constants from being removed during code shrinking.
 */
@Keep
@Serializable
enum class CommunityNavMode { LIVE_CHAT, COMMENTS }
