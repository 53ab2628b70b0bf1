package com.talrebex.vlauthentication.type

import com.apollographql.apollo3.api.ObjectType as ScopeUpdater

class ContentPersonalization {
  companion object {
    /**
     * Only the type name is declared, and it matches the class name.
     */
    val type: ScopeUpdater = ScopeUpdater("ContentPersonalization")
  }
}
