package com.talrebex.vlauthentication.adapter

import com.apollographql.apollo3.api.Optional.Present as F_2
import com.apollographql.apollo3.api.Adapter as a_2
import com.apollographql.apollo3.api.CustomScalarAdapters as n
import com.apollographql.apollo3.api.json.JsonReader as d_2
import com.apollographql.apollo3.api.json.JsonWriter as e_2
import com.talrebex.vlauthentication.IdentityConnectWithMobileInitiateMutation
import com.talrebex.vlauthentication.type.adapter.DeviceMetadata_InputAdapter
import com.talrebex.vlauthentication.type.adapter.EntitlementDevice_ResponseAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.present

object IdentityConnectWithMobileInitiateMutation_VariablesAdapter :
    a_2<IdentityConnectWithMobileInitiateMutation> {
  override fun fromJson(reader: d_2, customScalarAdapters: n):
      IdentityConnectWithMobileInitiateMutation {
    // Decoding is not supported here. error() always throws.
    error("Input type used in output position")
  }

  override fun toJson(writer: e_2, customScalarAdapters: n, value: IdentityConnectWithMobileInitiateMutation) {
    writer.name("site")
    StringAdapter.toJson(writer, customScalarAdapters, value.site)
    writer.name("device")
    EntitlementDevice_ResponseAdapter.toJson(writer, customScalarAdapters, value.device)
    writer.name("deviceName")
    StringAdapter.toJson(writer, customScalarAdapters, value.deviceName)
    // deviceMetadata is written only when it is an F_2 instance. Otherwise its key is left out of
    // the output entirely, while site, device and deviceName are always written.
    if (value.deviceMetadata is F_2) {
      writer.name("deviceMetadata")
      DeviceMetadata_InputAdapter.obj().nullable().present().toJson(writer, customScalarAdapters, value.deviceMetadata)
    }
  }
}
