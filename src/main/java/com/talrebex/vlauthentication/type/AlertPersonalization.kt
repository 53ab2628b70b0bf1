package com.talrebex.vlauthentication.type

import com.apollographql.apollo3.api.ObjectType as ScopeUpdater

class AlertPersonalization {
  companion object {
    /**
     * Only a type name is declared here, and it matches the class name.
     */
    val type: ScopeUpdater = ScopeUpdater("AlertPersonalization")
  }
}
