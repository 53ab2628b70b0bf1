/*
 * Lists two privacy scopes, with nested DetailKey constants that each carry a private string key.
 */
package com.sky.core.player.addon.common.session

enum class DataProtectionScope {
    GDPR,
    US_PRIVACY;

    enum class DetailKey private constructor(private val value: String) {
        USPrivacyKey("usPrivacy"),
        GDPRConsentStringKey("gdprConsentString");
    }
}
