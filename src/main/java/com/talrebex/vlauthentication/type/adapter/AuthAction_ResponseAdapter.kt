package com.talrebex.vlauthentication.type.adapter

import com.apollographql.apollo3.api.Adapter as a_2
import com.apollographql.apollo3.api.CustomScalarAdapters as n
import com.apollographql.apollo3.api.json.JsonReader as d_2
import com.apollographql.apollo3.api.json.JsonWriter as e_2
import com.talrebex.vlauthentication.type.AuthAction

internal object AuthAction_ResponseAdapter : a_2<AuthAction> {
  override fun fromJson(reader: d_2, customScalarAdapters: n):
      AuthAction {
    val rawValue = reader.nextString()
    // If O() returns null, the !! throws NullPointerException before safeValueOf runs.
    return AuthAction.safeValueOf(rawValue!!)
  }

  override fun toJson(
    writer: e_2,
    customScalarAdapters: n,
    value: AuthAction,
  ) {
    writer.value(value.rawValue)
  }
}
