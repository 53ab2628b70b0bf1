package com.talrebex.vlauthentication.type

import com.apollographql.apollo3.api.EnumType

enum class AuthAction(
  val rawValue: String
) {
  SIGNIN("SIGNIN"),
  SIGNUP("SIGNUP"),
  /**
   * Fallback value for cases when the type was not known at the time of compilation.
   */
  UNKNOWN__("UNKNOWN__");

  companion object {
    val type: EnumType =
        EnumType("AuthAction", listOf("SIGNIN", "SIGNUP"))

    /**
     * This leaves out UNKNOWN__, matching the names listed in type.
     */
    fun knownValues(): Array<AuthAction> = arrayOf(SIGNIN, SIGNUP)

    /**
     * An unmatched raw value yields UNKNOWN__ instead of throwing, as valueOf would.
     */
    fun safeValueOf(rawValue: String): AuthAction = values().find { it.rawValue == rawValue } ?:
        UNKNOWN__
  }
}
