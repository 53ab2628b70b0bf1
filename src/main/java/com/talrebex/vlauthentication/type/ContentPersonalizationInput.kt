package com.talrebex.vlauthentication.type

import graphql.Absent
import graphql.Input

/**
 * Each list and its elements are nullable, and each list defaults to Absent.
 */
data class ContentPersonalizationInput(
  val teams: Input<List<String?>?> = Absent,
  val persons: Input<List<String?>?> = Absent,
  val tags: Input<List<String?>?> = Absent,
  val categories: Input<List<String?>?> = Absent
)
