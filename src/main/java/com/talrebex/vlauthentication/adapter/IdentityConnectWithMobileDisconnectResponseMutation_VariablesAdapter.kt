package com.talrebex.vlauthentication.adapter

import com.apollographql.apollo3.api.Adapter as a_2
import com.apollographql.apollo3.api.CustomScalarAdapters as n
import com.apollographql.apollo3.api.json.JsonReader as d_2
import com.apollographql.apollo3.api.json.JsonWriter as e_2
import com.talrebex.vlauthentication.IdentityConnectWithMobileDisconnectResponseMutation
import com.apollographql.apollo3.api.StringAdapter

object IdentityConnectWithMobileDisconnectResponseMutation_VariablesAdapter :
    a_2<IdentityConnectWithMobileDisconnectResponseMutation> {
  override fun fromJson(reader: d_2, customScalarAdapters: n):
      IdentityConnectWithMobileDisconnectResponseMutation {
    // This adapter only encodes variables. Decoding always throws IllegalStateException through
    // error().
    error("Input type used in output position")
  }

  override fun toJson(writer: e_2, customScalarAdapters: n, value: IdentityConnectWithMobileDisconnectResponseMutation) {
    // site and key are always both written, in this order.
    writer.name("site")
    StringAdapter.toJson(writer, customScalarAdapters, value.site)
    writer.name("key")
    StringAdapter.toJson(writer, customScalarAdapters, value.key)
  }
}
