/*
 * Converts the response of SignOutTveMutation between JSON and Kotlin. Data reads
 * identitySignOutTve, whose nested object may be JSON null, and hands it to IdentitySignOutTve
 * through obj() and nullable(). That adapter reads one required status string. Writing emits the
 * same names in the same nesting.
 */
package com.talrebex.vlauthentication.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.talrebex.vlauthentication.SignOutTveMutation

object SignOutTveMutation_ResponseAdapter {
  object Data : Adapter<SignOutTveMutation.Data> {
    val RESPONSE_NAMES: List<String> = listOf("identitySignOutTve")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        SignOutTveMutation.Data {
      var _identitySignOutTve: SignOutTveMutation.IdentitySignOutTve? = null
      // Stops at the first selectName result other than 0. An absent identitySignOutTve gives Data
      // with a null field rather than an error.
      loop@ while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _identitySignOutTve =
              IdentitySignOutTve.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break@loop
        }
      }
      return SignOutTveMutation.Data(
        identitySignOutTve = _identitySignOutTve
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: SignOutTveMutation.Data
    ) {
      writer.name("identitySignOutTve")
      IdentitySignOutTve.obj().nullable().toJson(writer, customScalarAdapters,
          value.identitySignOutTve)
    }
  }

  object IdentitySignOutTve : Adapter<SignOutTveMutation.IdentitySignOutTve> {
    val RESPONSE_NAMES: List<String> = listOf("status")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        SignOutTveMutation.IdentitySignOutTve {
      var _status: String? = null
      loop@ while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _status = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break@loop
        }
      }
      // status is required. If the nested object lacks it, _status stays null and !! throws
      // NullPointerException. So a nested object that is present but empty fails here, while a
      // JSON-null nested object does not.
      return SignOutTveMutation.IdentitySignOutTve(
        status = _status!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: SignOutTveMutation.IdentitySignOutTve
    ) {
      writer.name("status")
      StringAdapter.toJson(writer, customScalarAdapters, value.status)
    }
  }
}
