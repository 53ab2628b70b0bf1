/*
 * Writes the variables of the token refresh mutation into an object the caller has already opened
 * on the writer, in the fixed order site, device, refreshToken. All three are always written, with
 * device going through EntitlementDevice_ResponseAdapter. fromJson always throws
 * IllegalStateException via error(), so this adapter cannot parse variables.
 */
package com.talrebex.vlauthentication.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.talrebex.vlauthentication.IdentityRefreshTokenRequestMutation
import com.talrebex.vlauthentication.type.adapter.EntitlementDevice_ResponseAdapter
import com.apollographql.apollo3.api.StringAdapter

object IdentityRefreshTokenRequestMutation_VariablesAdapter :
    Adapter<IdentityRefreshTokenRequestMutation> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      IdentityRefreshTokenRequestMutation {
    error("Input type used in output position")
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: IdentityRefreshTokenRequestMutation) {
    writer.name("site")
    StringAdapter.toJson(writer, customScalarAdapters, value.site)
    writer.name("device")
    EntitlementDevice_ResponseAdapter.toJson(writer, customScalarAdapters, value.device)
    writer.name("refreshToken")
    StringAdapter.toJson(writer, customScalarAdapters, value.refreshToken)
  }
}
