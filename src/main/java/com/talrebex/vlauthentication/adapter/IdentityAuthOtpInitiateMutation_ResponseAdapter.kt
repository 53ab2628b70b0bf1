/*
 * Converts the result of the OTP-initiate mutation between JSON and model objects. Data reads or
 * writes the single identityAuthOtpInitiate field and hands its nested object to
 * IdentityAuthOtpInitiate, which carries only the key string. Both readers stop at the first index
 * outside their list and leave unseen fields null.
 */
package com.talrebex.vlauthentication.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.talrebex.vlauthentication.IdentityAuthOtpInitiateMutation

public
object IdentityAuthOtpInitiateMutation_ResponseAdapter {
  public object Data : Adapter<IdentityAuthOtpInitiateMutation.Data> {
    /**
     * selectName returns the position in this list, so 0 means identityAuthOtpInitiate.
     */
    public val RESPONSE_NAMES: List<String> = listOf("identityAuthOtpInitiate")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): IdentityAuthOtpInitiateMutation.Data {
      var identityAuthOtpInitiate: IdentityAuthOtpInitiateMutation.IdentityAuthOtpInitiate? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // obj() handles the surrounding braces and nullable() lets a JSON null yield a null
          // object.
          0 -> identityAuthOtpInitiate = IdentityAuthOtpInitiate.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // If the field never appears, Data is built with a null identityAuthOtpInitiate rather than
      // failing.
      return IdentityAuthOtpInitiateMutation.Data(
        identityAuthOtpInitiate = identityAuthOtpInitiate
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: IdentityAuthOtpInitiateMutation.Data) {
      writer.name("identityAuthOtpInitiate")
      IdentityAuthOtpInitiate.obj().nullable().toJson(writer, customScalarAdapters, value.identityAuthOtpInitiate)
    }
  }

  public object IdentityAuthOtpInitiate : Adapter<IdentityAuthOtpInitiateMutation.IdentityAuthOtpInitiate> {
    public val RESPONSE_NAMES: List<String> = listOf("key")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): IdentityAuthOtpInitiateMutation.IdentityAuthOtpInitiate {
      var key: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // key is nullable, so a missing or null key gives an instance whose key is null.
          0 -> key = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return IdentityAuthOtpInitiateMutation.IdentityAuthOtpInitiate(
        key = key
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: IdentityAuthOtpInitiateMutation.IdentityAuthOtpInitiate) {
      writer.name("key")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.key)
    }
  }
}
