package com.calrara.streamsentrycore.model

/**
 * The TV provider (MVPD) a viewer signed in with: its id and display name, and the viewer's id at
 * that provider.
 */
data class MVPD(
    val id: String,
    val name: String,
    val userId: String,
    val logoUrl: String? = null,
    val advertisingKey: String? = null,
)
