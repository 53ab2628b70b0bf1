package com.talrebex.vlauthentication.adapter

import H5.a_2
import H5.c_2
import H5.n
import L5.d_2
import L5.e_2
import com.talrebex.vlauthentication.IdentityConnectWithMobileDisconnectResponseMutation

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
    writer.i("site")
    c_2.a.toJson(writer, customScalarAdapters, value.site)
    writer.i("key")
    c_2.a.toJson(writer, customScalarAdapters, value.key)
  }
}
