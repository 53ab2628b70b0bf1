package com.talrebex.vlauthentication.adapter

import com.apollographql.apollo3.api.Adapter as a_2
import com.apollographql.apollo3.api.CustomScalarAdapters as n
import com.apollographql.apollo3.api.json.JsonReader as d_2
import com.apollographql.apollo3.api.json.JsonWriter as e_2
import com.talrebex.vlauthentication.IdentityRefreshTokenRequestMutation
import com.talrebex.vlauthentication.type.adapter.EntitlementDevice_ResponseAdapter
import com.apollographql.apollo3.api.StringAdapter

object IdentityRefreshTokenRequestMutation_VariablesAdapter :
    a_2<IdentityRefreshTokenRequestMutation> {
  override fun fromJson(reader: d_2, customScalarAdapters: n):
      IdentityRefreshTokenRequestMutation {
    // Only encoding is supported. error() always throws IllegalStateException.
    error("Input type used in output position")
  }

  override fun toJson(writer: e_2, customScalarAdapters: n, value: IdentityRefreshTokenRequestMutation) {
    // site, device and refreshToken are always written, in this order. device is encoded through
    // EntitlementDevice_ResponseAdapter.
    writer.name("site")
    StringAdapter.toJson(writer, customScalarAdapters, value.site)
    writer.name("device")
    EntitlementDevice_ResponseAdapter.toJson(writer, customScalarAdapters, value.device)
    writer.name("refreshToken")
    StringAdapter.toJson(writer, customScalarAdapters, value.refreshToken)
  }
}
