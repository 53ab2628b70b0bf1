/*
 * Groups four optional lists of BaseContentInput, where both a list and each of its entries may be
 * null, and a list left Absent is not sent at all.
 */
package com.talrebex.vlauthentication.type

import com.apollographql.apollo3.api.Optional.Absent
import com.apollographql.apollo3.api.Optional

data class ContentPersonalizationInput(
  val teams: Optional<List<BaseContentInput?>?> = Absent,
  val persons: Optional<List<BaseContentInput?>?> = Absent,
  val tags: Optional<List<BaseContentInput?>?> = Absent,
  val categories: Optional<List<BaseContentInput?>?> = Absent
)
