package com.talrebex.vlauthentication.adapter

import H5.F_2
import H5.a_2
import H5.c_2
import H5.n
import L5.d_2
import L5.e_2
import com.talrebex.vlauthentication.IdentityConnectWithMobileInitiateMutation
import com.talrebex.vlauthentication.type.adapter.DeviceMetadata_InputAdapter
import com.talrebex.vlauthentication.type.adapter.EntitlementDevice_ResponseAdapter

object IdentityConnectWithMobileInitiateMutation_VariablesAdapter :
    a_2<IdentityConnectWithMobileInitiateMutation> {
  override fun fromJson(reader: d_2, customScalarAdapters: n):
      IdentityConnectWithMobileInitiateMutation {
    // Decoding is not supported here. error() always throws.
    error("Input type used in output position")
  }

  override fun toJson(writer: e_2, customScalarAdapters: n, value: IdentityConnectWithMobileInitiateMutation) {
    writer.i("site")
    c_2.a.toJson(writer, customScalarAdapters, value.site)
    writer.i("device")
    EntitlementDevice_ResponseAdapter.toJson(writer, customScalarAdapters, value.device)
    writer.i("deviceName")
    c_2.a.toJson(writer, customScalarAdapters, value.deviceName)
    // deviceMetadata is written only when it is an F_2 instance. Otherwise its key is left out of
    // the output entirely, while site, device and deviceName are always written.
    if (value.deviceMetadata is F_2<*>) {
      writer.i("deviceMetadata")
      c_2.d(c_2.b(c_2.c(DeviceMetadata_InputAdapter))).y(writer, customScalarAdapters, value.deviceMetadata)
    }
  }
}
