// Stand-in for the YoSpace server-side ad insertion add-on (the YoSpace SDK is not served): the
// add-on type that the add-on manager looks a session's SSAI adverts and expected ID3 tags up by.
// Nothing here makes one, so a session has no YoSpace add-on.
package com.sky.core.player.sdk.addon.yospace

import com.sky.core.player.addon.common.Addon
import com.sky.core.player.addon.common.ads.AdBreakData

interface YoSpaceAdvertAddOn : Addon {
    fun getSSAIAdverts(): List<AdBreakData>

    fun getExpectedTimedID3Tags(): List<String>?
}
