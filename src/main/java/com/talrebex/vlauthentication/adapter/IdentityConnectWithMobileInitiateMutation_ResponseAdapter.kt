package com.talrebex.vlauthentication.adapter

import H5.a_2
import H5.c_2
import H5.n
import L5.d_2
import L5.e_2
import com.talrebex.vlauthentication.IdentityConnectWithMobileInitiateMutation

object IdentityConnectWithMobileInitiateMutation_ResponseAdapter {

  /**
   * Top-level result for the initiate mutation. Like the disconnect adapter, it has one optional
   * field.
   */
  object Data : a_2<IdentityConnectWithMobileInitiateMutation.Data> {
    val RESPONSE_NAMES = listOf<String>(
       "identityConnectWithMobileInitiate",
    )

    override fun fromJson(reader: d_2, customScalarAdapters: n): IdentityConnectWithMobileInitiateMutation.Data {
      var _identityConnectWithMobileInitiate: IdentityConnectWithMobileInitiateMutation.IdentityConnectWithMobileInitiate? = null
      // Branch 0 assigns the first entry of RESPONSE_NAMES. Any other result ends the loop, and
      // unset fields stay null.
      while (true) {
        when (reader.T(RESPONSE_NAMES)) {
          0 -> _identityConnectWithMobileInitiate =
              c_2.b(
                c_2.c(
                  IdentityConnectWithMobileInitiate
                )
              ).fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return IdentityConnectWithMobileInitiateMutation.Data(
         identityConnectWithMobileInitiate = _identityConnectWithMobileInitiate
        )
    }

    override fun toJson(writer: e_2, customScalarAdapters: n, value: IdentityConnectWithMobileInitiateMutation.Data) {
      writer.i("identityConnectWithMobileInitiate")
      c_2.b(c_2.c(IdentityConnectWithMobileInitiate)).toJson(writer, customScalarAdapters, value.identityConnectWithMobileInitiate)
    }
  }

  object IdentityConnectWithMobileInitiate : a_2<IdentityConnectWithMobileInitiateMutation.IdentityConnectWithMobileInitiate> {
    val RESPONSE_NAMES = listOf<String>(
       "key",
    )

    override fun fromJson(reader: d_2, customScalarAdapters: n): IdentityConnectWithMobileInitiateMutation.IdentityConnectWithMobileInitiate {
      // key stays null if it is not read, and no check follows. Code using the result must handle
      // a missing key.
      var _key: String? = null
      loop@ while (true) {
        when (reader.T(RESPONSE_NAMES)) {
          0 -> _key = c_2.c.fromJson(reader, customScalarAdapters)
          else -> break@loop
        }
      }
      return IdentityConnectWithMobileInitiateMutation.IdentityConnectWithMobileInitiate(
         key = _key
        )
    }

    override fun toJson(writer: e_2, customScalarAdapters: n, value: IdentityConnectWithMobileInitiateMutation.IdentityConnectWithMobileInitiate) {
      writer.i("key")
      c_2.c.toJson(writer, customScalarAdapters, value.key)
    }
  }
}
