package com.talrebex.vlauthentication.adapter

import H5.a_2
import H5.c_2
import H5.n
import L5.d_2
import L5.e_2
import com.talrebex.vlauthentication.IdentityRefreshTokenRequestMutation
import com.talrebex.vlauthentication.type.adapter.EntitlementDevice_ResponseAdapter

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
    writer.i("site")
    c_2.a.toJson(writer, customScalarAdapters, value.site)
    writer.i("device")
    EntitlementDevice_ResponseAdapter.toJson(writer, customScalarAdapters, value.device)
    writer.i("refreshToken")
    c_2.a.toJson(writer, customScalarAdapters, value.refreshToken)
  }
}
