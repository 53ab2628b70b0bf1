package com.talrebex.vlauthentication.type

import com.apollographql.apollo3.api.EnumType

/**
 * Device type an entitlement applies to.
 */
enum class EntitlementDevice(
  val rawValue: String
) {
  /**
   * Each raw value equals its constant's name, case included (vizioTv, xfinityX1); safeValueOf
   * compares exactly, so "VizioTv" yields UNKNOWN__.
   */
  android_tablet("android_tablet"),
  web_browser("web_browser"),
  ios_ipad("ios_ipad"),
  ios_phone("ios_phone"),
  android_phone("android_phone"),
  jio_stb("jio_stb"),
  ios_apple_tv("ios_apple_tv"),
  roku_box("roku_box"),
  fire_tv("fire_tv"),
  smart_tv_samsung("smart_tv_samsung"),
  smart_tv_lg("smart_tv_lg"),
  windows_xbox("windows_xbox"),
  mi_tv("mi_tv"),
  corpus("corpus"),
  vizioTv("vizioTv"),
  xfinityX1("xfinityX1"),
  /**
   * Fallback for raw values that are not known to this client.
   */
  UNKNOWN__("UNKNOWN__");

  companion object {
    /**
     * This list names every constant except UNKNOWN__, in declaration order; a new constant must
     * be added here and in knownValues() too.
     */
    val type: EnumType = EnumType(
        "EntitlementDevice",
        listOf("android_tablet", "web_browser", "ios_ipad", "ios_phone", "android_phone",
            "jio_stb", "ios_apple_tv", "roku_box", "fire_tv", "smart_tv_samsung", "smart_tv_lg",
            "windows_xbox", "mi_tv", "corpus", "vizioTv", "xfinityX1")
    )

    /**
     * The list of all known enum values, without [EntitlementDevice.UNKNOWN__].
     */
    fun knownValues(): Array<EntitlementDevice> = arrayOf(android_tablet, web_browser, ios_ipad, ios_phone, android_phone, jio_stb, ios_apple_tv, roku_box, fire_tv, smart_tv_samsung, smart_tv_lg, windows_xbox, mi_tv, corpus, vizioTv, xfinityX1)

    /**
     * Returns one of the constants from [EntitlementDevice] depending on the passed [rawValue].
     * For the unknown value returns [EntitlementDevice.UNKNOWN__] instead of throwing an exception.
     */
    fun safeValueOf(rawValue: String): EntitlementDevice = values().find { it.rawValue == rawValue } ?: UNKNOWN__
  }
}
