package com.talrebex.vlauthentication.type

import com.apollographql.apollo3.api.Optional.Absent
import com.apollographql.apollo3.api.Optional as Input

/**
 * Both fields default to Absent, so callers set only what they have.
 */
data class AdobeMetadata(
  val zip: Input<String?> = Absent,
  val encryptedZip: Input<String?> = Absent
)
