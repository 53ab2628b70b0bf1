package com.vl.talrebex.playersdk.model

import com.vl.talrebex.playersdk.views.setting.BaseRadioAdapter

/**
 * One section of the player settings menu: its title and the adapter listing its choices.
 */
data class PlayerSettingsContent(
    val settingName: String,
    val playerSettingAdapter: BaseRadioAdapter<*>?
)
