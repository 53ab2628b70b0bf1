/*
 * Names the schema object type ContentPersonalization so that Apollo code can reference it.
 */
package com.talrebex.vlauthentication.type

import com.apollographql.apollo3.api.ObjectType

class ContentPersonalization {
  companion object {
    val type: ObjectType = ObjectType("ContentPersonalization")
  }
}
