/*
 * Writes the variables of the initiate mutation into an object already opened on the writer, in
 * the order site, device, deviceName and then the optional deviceMetadata. The two strings go
 * through StringAdapter and device through EntitlementDevice_ResponseAdapter. fromJson always
 * throws IllegalStateException via error(), so this adapter can only write.
 */
package com.talrebex.vlauthentication.adapter

import com.apollographql.apollo3.api.Optional.Present
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.talrebex.vlauthentication.IdentityConnectWithMobileInitiateMutation
import com.talrebex.vlauthentication.type.adapter.DeviceMetadata_InputAdapter
import com.talrebex.vlauthentication.type.adapter.EntitlementDevice_ResponseAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.present

object IdentityConnectWithMobileInitiateMutation_VariablesAdapter :
    Adapter<IdentityConnectWithMobileInitiateMutation> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      IdentityConnectWithMobileInitiateMutation {
    error("Input type used in output position")
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: IdentityConnectWithMobileInitiateMutation) {
    writer.name("site")
    StringAdapter.toJson(writer, customScalarAdapters, value.site)
    writer.name("device")
    EntitlementDevice_ResponseAdapter.toJson(writer, customScalarAdapters, value.device)
    writer.name("deviceName")
    StringAdapter.toJson(writer, customScalarAdapters, value.deviceName)
    // deviceMetadata is written only when it is a Present instance. Otherwise its key is left out of
    // the output entirely, while site, device and deviceName are always written.
    if (value.deviceMetadata is Present) {
      writer.name("deviceMetadata")
      // present() unwraps the Present value and nullable() writes a JSON null when that value is
      // null. Otherwise obj() writes the DeviceMetadata_InputAdapter output as a nested object. So
      // Present(null) sends an explicit null, unlike an omitted key.
      DeviceMetadata_InputAdapter.obj().nullable().present().toJson(writer, customScalarAdapters, value.deviceMetadata)
    }
  }
}
