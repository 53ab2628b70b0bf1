package com.eltevio.android.feature.settings.section.osslicenses

import kotlinx.serialization.Serializable

/**
 * A navigation route to the open source licenses menu screen.
 */
@Serializable
data object OssLicensesMenuRoute
