package com.eltevio.android.feature.settings.section.osslicenses

import kotlinx.serialization.Serializable

/**
 * A navigation route to the open source license details screen.
 */
@Serializable
data class OssLicensesDetailsRoute(
    /**
     * An ID used to find library information to display.
     */
    val id: Int,
)
