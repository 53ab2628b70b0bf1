package com.talrebex.vlauthentication.type

import H5.E_2
import H5.G

/**
 * Parental control input
 */
data class ParentalControlInput(
  val enabled: G<Boolean?> = E_2.a,
  val pin: G<String?> = E_2.a,
  val rating: G<String?> = E_2.a
)
