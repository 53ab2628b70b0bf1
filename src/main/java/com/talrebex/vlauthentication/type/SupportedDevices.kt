/*
 * Maps the GraphQL SupportedDevices enum to Kotlin constants, each carrying its exact schema
 * string as rawValue, plus UNKNOWN__ for strings this client does not recognise. The companion
 * exposes the schema type descriptor, the array of known constants and a lookup that turns a raw
 * string into a constant without throwing.
 */
package com.talrebex.vlauthentication.type

import com.apollographql.apollo3.api.EnumType

enum class SupportedDevices(val rawValue: String) {

  android_tablet("android_tablet"),
  android_tv("android_tv"),
  oneplus_tv("oneplus_tv"),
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
   * Auto generated constant for unknown enum values
   */
  UNKNOWN__("UNKNOWN__"),
  /**
   * The semicolon ends the constant list so the companion object can follow.
   */
  ;

  companion object {
    val type: EnumType = EnumType(
      name = "SupportedDevices",
      values = listOf(
        "android_tablet",
        "android_tv",
        "oneplus_tv",
        "web_browser",
        "ios_ipad",
        "ios_phone",
        "android_phone",
        "jio_stb",
        "ios_apple_tv",
        "roku_box",
        "fire_tv",
        "smart_tv_samsung",
        "smart_tv_lg",
        "windows_xbox",
        "mi_tv",
        "corpus",
        "vizioTv",
        "xfinityX1"
      )
    )

    /**
     * Leaves out UNKNOWN__, so it holds the same 18 entries as the names listed in type.
     */
    fun knownValues(): Array<SupportedDevices> = arrayOf(
        android_tablet,
        android_tv,
        oneplus_tv,
        web_browser,
        ios_ipad,
        ios_phone,
        android_phone,
        jio_stb,
        ios_apple_tv,
        roku_box,
        fire_tv,
        smart_tv_samsung,
        smart_tv_lg,
        windows_xbox,
        mi_tv,
        corpus,
        vizioTv,
        xfinityX1
    )

    /**
     * Matching is exact and case-sensitive: "fire_tv" gives fire_tv, while "Fire_TV" or an empty
     * string gives UNKNOWN__.
     */
    fun safeValueOf(rawValue: String): SupportedDevices =
        values().firstOrNull { it.rawValue == rawValue } ?: UNKNOWN__
  }
}
