/*
 * Lists the propositions a session can name and maps each one to the AppConfiguration.Proposition
 * entry of the same name.
 */
package com.sky.core.player.sdk.data

import com.sky.core.player.addon.common.factory.AppConfiguration

/**
 * A Proposition used through [SessionOptions].
 */
public enum class Proposition(private val value: String? = null) {
    Peacock,
    OneApp,
    SkyShowtime,
    ShowMax,
    ;

    /**
     * Maps to [AppConfiguration.Proposition].
     *
     * @return new [AppConfiguration.Proposition].
     * */
    internal fun toCommon(): AppConfiguration.Proposition =
        when (this) {
            // The when is an exhaustive expression over all four entries, so an entry added
            // without a branch here stops compilation.
            Peacock -> AppConfiguration.Proposition.Peacock
            OneApp -> AppConfiguration.Proposition.OneApp
            SkyShowtime -> AppConfiguration.Proposition.SkyShowtime
            ShowMax -> AppConfiguration.Proposition.ShowMax
        }

    public companion object
}
