/*
 * Converts the JSON response of InitiateSignOtpRequestMutation to and from its Kotlin data
 * classes. Data reads the top-level identityInitiateSignOtp field. It passes the nested object to
 * IdentityInitiateSignOtp, wrapped in obj(), which opens and closes the JSON object, and
 * nullable(), which accepts a JSON null. That inner adapter reads its single key field. Both write
 * paths emit every field by name, nulls included.
 */
package com.talrebex.vlauthentication.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.talrebex.vlauthentication.InitiateSignOtpRequestMutation

object InitiateSignOtpRequestMutation_ResponseAdapter {
  object Data : Adapter<InitiateSignOtpRequestMutation.Data> {
    /**
     * selectName matches against these names. A field's position here is the index the when below
     * switches on, so reordering the list without the branches would send values to the wrong
     * variable.
     */
    val RESPONSE_NAMES: List<String> = listOf("identityInitiateSignOtp")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        InitiateSignOtpRequestMutation.Data {
      var _identityInitiateSignOtp: InitiateSignOtpRequestMutation.IdentityInitiateSignOtp? = null
      // Reads fields until selectName returns anything but 0. If identityInitiateSignOtp never
      // appears, the variable stays null and Data is built with a null field rather than an error.
      loop@ while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _identityInitiateSignOtp = IdentityInitiateSignOtp.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break@loop
        }
      }
      return InitiateSignOtpRequestMutation.Data(
        identityInitiateSignOtp = _identityInitiateSignOtp
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: InitiateSignOtpRequestMutation.Data
    ) {
      writer.name("identityInitiateSignOtp")
      IdentityInitiateSignOtp.obj().nullable().toJson(writer, customScalarAdapters, value.identityInitiateSignOtp)
    }
  }

  object IdentityInitiateSignOtp : Adapter<InitiateSignOtpRequestMutation.IdentityInitiateSignOtp> {
    val RESPONSE_NAMES: List<String> = listOf("key")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        InitiateSignOtpRequestMutation.IdentityInitiateSignOtp {
      var _key: String? = null
      // Same loop shape as Data. A missing or JSON-null key leaves _key null, because this field
      // uses NullableStringAdapter and nothing here requires it.
      loop@ while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _key = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break@loop
        }
      }
      return InitiateSignOtpRequestMutation.IdentityInitiateSignOtp(
        key = _key
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: InitiateSignOtpRequestMutation.IdentityInitiateSignOtp
    ) {
      writer.name("key")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.key)
    }
  }
}
