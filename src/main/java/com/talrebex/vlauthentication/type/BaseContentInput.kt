/*
 * Pairs an optional id and title, and ContentPersonalizationInput uses these as its list entries.
 */
package com.talrebex.vlauthentication.type

import com.apollographql.apollo3.api.Optional.Absent
import com.apollographql.apollo3.api.Optional

data class BaseContentInput(
  val id: Optional<String?> = Absent,
  val title: Optional<String?> = Absent
)
