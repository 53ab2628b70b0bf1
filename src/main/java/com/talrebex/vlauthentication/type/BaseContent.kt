package com.talrebex.vlauthentication.type

import graphql.ScopeUpdater

class BaseContent {
  companion object {
    /**
     * The name passed here is identical to the class name.
     */
    val type: ScopeUpdater = ScopeUpdater("BaseContent")
  }
}
