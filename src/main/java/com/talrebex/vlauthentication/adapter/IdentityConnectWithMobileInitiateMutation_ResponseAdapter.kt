/*
 * Converts the JSON result of the initiate mutation to and from
 * IdentityConnectWithMobileInitiateMutation model objects. Data handles the top-level
 * identityConnectWithMobileInitiate field and delegates that field's object to
 * IdentityConnectWithMobileInitiate, which reads the nullable key string. toJson retraces the same
 * nesting, writing each name before its value.
 */
package com.talrebex.vlauthentication.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.talrebex.vlauthentication.IdentityConnectWithMobileInitiateMutation
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

object IdentityConnectWithMobileInitiateMutation_ResponseAdapter {

  object Data : Adapter<IdentityConnectWithMobileInitiateMutation.Data> {
    /**
     * The index that selectName returns for a name in this list selects the matching branch in
     * fromJson.
     */
    val RESPONSE_NAMES = listOf<String>(
       "identityConnectWithMobileInitiate",
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): IdentityConnectWithMobileInitiateMutation.Data {
      var _identityConnectWithMobileInitiate: IdentityConnectWithMobileInitiateMutation.IdentityConnectWithMobileInitiate? = null
      // Reading continues while the result is 0 and stops on any other value. An absent field
      // leaves the result null, and a repeated field keeps its last value.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // With nullable(), a JSON null gives a null field in Data instead of being passed to
          // IdentityConnectWithMobileInitiate.fromJson.
          0 -> _identityConnectWithMobileInitiate =
              IdentityConnectWithMobileInitiate.obj()
                .nullable()
                .fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return IdentityConnectWithMobileInitiateMutation.Data(
         identityConnectWithMobileInitiate = _identityConnectWithMobileInitiate
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: IdentityConnectWithMobileInitiateMutation.Data) {
      writer.name("identityConnectWithMobileInitiate")
      IdentityConnectWithMobileInitiate.obj().nullable().toJson(writer, customScalarAdapters, value.identityConnectWithMobileInitiate)
    }
  }

  object IdentityConnectWithMobileInitiate : Adapter<IdentityConnectWithMobileInitiateMutation.IdentityConnectWithMobileInitiate> {
    val RESPONSE_NAMES = listOf<String>(
       "key",
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): IdentityConnectWithMobileInitiateMutation.IdentityConnectWithMobileInitiate {
      var _key: String? = null
      loop@ while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // NullableStringAdapter accepts null, so a response without key still builds an object,
          // with key = null.
          0 -> _key = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break@loop
        }
      }
      return IdentityConnectWithMobileInitiateMutation.IdentityConnectWithMobileInitiate(
         key = _key
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: IdentityConnectWithMobileInitiateMutation.IdentityConnectWithMobileInitiate) {
      // Only the name and value are written; the surrounding object comes from the obj() wrapper
      // in Data.toJson.
      writer.name("key")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.key)
    }
  }
}
