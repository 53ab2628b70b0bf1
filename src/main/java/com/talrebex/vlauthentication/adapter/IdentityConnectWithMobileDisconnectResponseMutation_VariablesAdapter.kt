/*
 * Serialises the variables of the disconnect mutation: toJson writes site and then key as strings
 * into an object the caller has already opened on the writer. Reading variables back is not
 * supported, and fromJson always throws IllegalStateException through error().
 */
package com.talrebex.vlauthentication.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.talrebex.vlauthentication.IdentityConnectWithMobileDisconnectResponseMutation
import com.apollographql.apollo3.api.StringAdapter

object IdentityConnectWithMobileDisconnectResponseMutation_VariablesAdapter :
    Adapter<IdentityConnectWithMobileDisconnectResponseMutation> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      IdentityConnectWithMobileDisconnectResponseMutation {
    error("Input type used in output position")
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: IdentityConnectWithMobileDisconnectResponseMutation) {
    writer.name("site")
    StringAdapter.toJson(writer, customScalarAdapters, value.site)
    writer.name("key")
    StringAdapter.toJson(writer, customScalarAdapters, value.key)
  }
}
