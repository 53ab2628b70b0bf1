// Stand-in for the Airship SDK's privacy manager (not served): it keeps which of the SDK's features the app enabled.
package com.urbanairship

class PrivacyManager {
    class Feature private constructor(val rawValue: Int) {
        companion object {
            @JvmField val PUSH = Feature(1 shl 2)
            @JvmField val ALL = Feature(0xFFFF)
        }
    }

    private var enabled = 0

    fun enable(vararg features: Feature) = features.forEach { enabled = enabled or it.rawValue }

    fun isEnabled(vararg features: Feature): Boolean = features.all { enabled and it.rawValue == it.rawValue }
}
