/*
 * Holds Conviva settings that default to empty or false, readable from outside but assignable only
 * within the class.
 */
package com.calrara.streamsentrycore.config

class ConvivaAnalyticsConfig {
    var customerKey: String = ""
        private set
    var gatewayUrl: String = ""
        private set
    var playerName: String = ""
        private set
    var enableAdInsights: Boolean = false
        private set
    private var product: String = ""
}
