// Stand-in for the LaunchDarkly Android client (not served): LaunchDarkly's servers can't be reached here, so the client holds no flags and every variation gives the caller's default.
package com.launchdarkly.sdk.android

import android.app.Application
import com.launchdarkly.sdk.LDContext
import com.launchdarkly.sdk.LDValue

class LDConfig private constructor(val mobileKey: String?) {
    class Builder(autoEnvAttributes: AutoEnvAttributes) {
        enum class AutoEnvAttributes { Enabled, Disabled }

        private var mobileKey: String? = null
        fun mobileKey(key: String?): Builder = apply { mobileKey = key }
        fun build(): LDConfig = LDConfig(mobileKey)
    }
}

class LDClient private constructor(val config: LDConfig, val context: LDContext) {
    private val flags = mutableMapOf<String, LDValue>()

    fun allFlags(): Map<String, LDValue> = flags.toMap()

    fun stringVariation(key: String, defaultValue: String): String = flags[key]?.stringValue() ?: defaultValue
    fun boolVariation(key: String, defaultValue: Boolean): Boolean = flags[key]?.booleanValue() ?: defaultValue
    fun doubleVariation(key: String, defaultValue: Double): Double = flags[key]?.doubleValue() ?: defaultValue
    fun intVariation(key: String, defaultValue: Int): Int = flags[key]?.intValue() ?: defaultValue
    fun jsonValueVariation(key: String, defaultValue: LDValue): LDValue = flags[key] ?: defaultValue

    companion object {
        /**
         * Returns at once without waiting startWaitSeconds, and each call makes a new client,
         * whereas LaunchDarkly's init hands back the client it already made.
         */
        @JvmStatic fun init(application: Application, config: LDConfig, context: LDContext, startWaitSeconds: Int): LDClient =
            LDClient(config, context)
    }
}
