package com.talrebex.vlauthentication.type

import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.Optional as G

/**
 * Parental control input
 */
data class ParentalControlInput(
  val enabled: G<Boolean?> = Optional.Absent,
  val pin: G<String?> = Optional.Absent,
  val rating: G<String?> = Optional.Absent
)
