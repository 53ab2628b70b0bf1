/*
 * Carries four optional alert flags, and each flag left Absent is omitted from the request, while
 * Present(null) sends an explicit null.
 */
package com.talrebex.vlauthentication.type

import com.apollographql.apollo3.api.Optional.Absent
import com.apollographql.apollo3.api.Optional

data class AlertPersonalizationInput(
  val enabled: Optional<Boolean?> = Absent,
  val start: Optional<Boolean?> = Absent,
  val quarter: Optional<Boolean?> = Absent,
  val final: Optional<Boolean?> = Absent
)
