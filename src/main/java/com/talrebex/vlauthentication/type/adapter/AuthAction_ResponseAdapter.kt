package com.talrebex.vlauthentication.type.adapter

import H5.a_2
import H5.n
import L5.d_2
import L5.e_2
import com.talrebex.vlauthentication.type.AuthAction

internal object AuthAction_ResponseAdapter : a_2<AuthAction> {
  override fun fromJson(reader: d_2, customScalarAdapters: n):
      AuthAction {
    val rawValue = reader.O()
    // If O() returns null, the !! throws NullPointerException before safeValueOf runs.
    return AuthAction.safeValueOf(rawValue!!)
  }

  override fun toJson(
    writer: e_2,
    customScalarAdapters: n,
    value: AuthAction,
  ) {
    writer.j(value.rawValue)
  }
}
