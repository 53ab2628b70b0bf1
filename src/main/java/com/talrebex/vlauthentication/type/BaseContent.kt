/*
 * Names the schema object type BaseContent so that Apollo code can reference it.
 */
package com.talrebex.vlauthentication.type

import com.apollographql.apollo3.api.ObjectType

class BaseContent {
  companion object {
    val type: ObjectType = ObjectType("BaseContent")
  }
}
