package com.talrebex.vlauthentication.type

import com.apollographql.apollo3.api.Optional

/**
 * Parental control input
 */
data class ParentalControlInput(
  val enabled: Optional<Boolean?> = Optional.Absent,
  val pin: Optional<String?> = Optional.Absent,
  val rating: Optional<String?> = Optional.Absent
)
