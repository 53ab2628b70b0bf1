package com.talrebex.vlauthentication.type

import graphql.Absent
import graphql.Input

/**
 * Both fields default to Absent, so callers set only what they have.
 */
data class AdobeMetadata(
  val zip: Input<String?> = Absent,
  val encryptedZip: Input<String?> = Absent
)
