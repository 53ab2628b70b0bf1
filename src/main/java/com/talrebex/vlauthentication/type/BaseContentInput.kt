package com.talrebex.vlauthentication.type

import graphql.Absent
import graphql.Input

/**
 * Both id and title default to Absent, so either may be left out.
 */
data class BaseContentInput(
  val id: Input<String?> = Absent,
  val title: Input<String?> = Absent
)
