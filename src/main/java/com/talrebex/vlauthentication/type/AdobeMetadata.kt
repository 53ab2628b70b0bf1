/*
 * Holds two optional zip values, and a field left Absent is omitted when sent, unlike
 * Present(null).
 */
package com.talrebex.vlauthentication.type

import com.apollographql.apollo3.api.Optional.Absent
import com.apollographql.apollo3.api.Optional

data class AdobeMetadata(
  val zip: Optional<String?> = Absent,
  val encryptedZip: Optional<String?> = Absent
)
