package com.talrebex.vlauthentication.type

import com.apollographql.apollo3.api.Optional.Absent
import com.apollographql.apollo3.api.Optional as Input

/**
 * Both id and title default to Absent, so either may be left out.
 */
data class BaseContentInput(
  val id: Input<String?> = Absent,
  val title: Input<String?> = Absent
)
