package com.talrebex.vlauthentication.type

import com.apollographql.apollo3.api.Optional.Absent
import com.apollographql.apollo3.api.Optional as Input

/**
 * Each list and its elements are nullable, and each list defaults to Absent.
 */
data class ContentPersonalizationInput(
  val teams: Input<List<BaseContentInput?>?> = Absent,
  val persons: Input<List<BaseContentInput?>?> = Absent,
  val tags: Input<List<BaseContentInput?>?> = Absent,
  val categories: Input<List<BaseContentInput?>?> = Absent
)
