/*
 * Holds mutable string, flag, list and count values, each with a default so an instance can be
 * built empty and filled in later.
 */
package com.vl.talrebex.playersdk.model

/**
 * Equality, hashing and copy cover every property, and all are var, so mutating an instance used
 * as a map key changes its hash.
 */
data class
/**
 * isLATEnabled and hasTargetingConsent default to true, while gdpr defaults to null rather than
 * false.
 */
MacroInputs(
    var id: String? = null,
    var emailConsentMessage: Boolean = false,
    var domainName: String? = null,
    var autoPlay: Boolean? = false,
    var appName: String = "",
    var appVersion: String = "",
    var ipAddress: String = "",
    var userId: String = "",
    var mvpdId: String = "",
    var csid: String = "",
    var sfid: String = "",
    var prof: String = "",
    var fwIdentifier: String = "",
    var gdpr: Boolean? = null,
    var coppa: Boolean = false,
    var rdp: Boolean = false,
    var ppt: Boolean = false,
    var npa: Boolean = false,
    var tcf: String = "",
    var usPrivacy: String = "",
    var monetizationModels: List<String> = listOf(),
    var monetizationPlans: List<String> = listOf(),
    var country: String = "",
    var stateName: String = "",
    var networkType: String = "",
    var renewableCycle: String = "",
    var leagueType: String = "",
    var gpp: String = "",
    var gpp_sid: String = "",
    var advertisingId: String? = null,
    var isLATEnabled: Boolean = true,
    var hasTargetingConsent: Boolean = true,
    var watchedTime: Long? = 0,
    var csaiCsid: String = "",
    var csaiSfid: String = "",
    var neilsonAppId: String? = null
)
