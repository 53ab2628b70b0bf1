// Stand-in for the YoSpace server-side ad insertion add-on (the YoSpace SDK is not served): the
// add-on that the advert add-on creators make for a YoSpace configuration, and the type that the
// add-on manager looks a session's SSAI adverts and expected ID3 tags up by. Without the SDK it
// takes no session (Addon's initialiseAddon answers false), so a session has no YoSpace add-on.
package com.sky.core.player.sdk.addon.yospace

import com.sky.core.player.addon.common.Addon
import com.sky.core.player.addon.common.ads.AdBreakData
import com.sky.core.player.addon.common.ads.SSAIConfiguration
import com.sky.core.player.addon.common.factory.AppConfiguration
import com.sky.core.player.addon.common.internal.di.AddonInjector

open class YoSpaceAdvertAddOn(
    val serviceLocationConfiguration: SSAIConfiguration.YoSpace,
    val applicationId: AppConfiguration.Proposition,
    val preferredMediaType: String,
    injector: AddonInjector,
) : Addon {
    override fun name() = "YoSpace"

    fun getSSAIAdverts(): List<AdBreakData> = emptyList()

    fun getExpectedTimedID3Tags(): List<String>? = null
}
