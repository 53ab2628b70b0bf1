/*
 * Holds one Apollo ObjectType, named IdentityConnectWithMobileInitiateResponse, reachable without
 * an instance through the companion.
 */
package com.talrebex.vlauthentication.type

import com.apollographql.apollo3.api.ObjectType

/**
 * IdentityConnectWithMobileInitiateResponse
 */
class IdentityConnectWithMobileInitiateResponse {
  companion object {
    val type: ObjectType = ObjectType("IdentityConnectWithMobileInitiateResponse")
  }
}
