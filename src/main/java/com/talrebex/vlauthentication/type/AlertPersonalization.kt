/*
 * Names the schema object type AlertPersonalization so that Apollo code can reference it.
 */
package com.talrebex.vlauthentication.type

import com.apollographql.apollo3.api.ObjectType

class AlertPersonalization {
  companion object {
    val type: ObjectType = ObjectType("AlertPersonalization")
  }
}
