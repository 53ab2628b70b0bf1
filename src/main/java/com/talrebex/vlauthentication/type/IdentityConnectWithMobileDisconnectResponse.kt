package com.talrebex.vlauthentication.type

import com.apollographql.apollo3.api.ObjectType

/**
 * No instance members; the companion holds an ObjectType built from this class's name.
 */
class IdentityConnectWithMobileDisconnectResponse {
  companion object {
    val type: ObjectType = ObjectType("IdentityConnectWithMobileDisconnectResponse")
  }
}
