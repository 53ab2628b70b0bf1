package com.talrebex.vlauthentication.type

import graphql.ScopeUpdater

class ContentPersonalization {
  companion object {
    /**
     * Only the type name is declared, and it matches the class name.
     */
    val type: ScopeUpdater = ScopeUpdater("ContentPersonalization")
  }
}
