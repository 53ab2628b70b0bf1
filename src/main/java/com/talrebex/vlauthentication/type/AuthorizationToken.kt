package com.talrebex.vlauthentication.type

import graphql.ScopeUpdater

class AuthorizationToken {
  companion object {
    /**
     * The type name string must stay equal to the class name.
     */
    val type: ScopeUpdater = ScopeUpdater("AuthorizationToken")
  }
}
