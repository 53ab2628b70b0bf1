package com.talrebex.vlauthentication.type

import com.apollographql.apollo3.api.Optional.Absent
import com.apollographql.apollo3.api.Optional as Input

/**
 * All four flags default to Absent, and each one is nullable on its own.
 */
data class AlertPersonalizationInput(
  val enabled: Input<Boolean?> = Absent,
  val start: Input<Boolean?> = Absent,
  val quarter: Input<Boolean?> = Absent,
  val final: Input<Boolean?> = Absent
)
