/*
 * Converts the JSON result of the disconnect mutation to and from
 * IdentityConnectWithMobileDisconnectResponseMutation model objects. Data reads the single
 * top-level field and hands that field's object to IdentityConnectWithMobileDisconnect, which
 * reads the status flag. toJson walks the same two levels in the opposite direction. Both values
 * are nullable, so an absent or null field in the input yields null in that place rather than an
 * error.
 */
package com.talrebex.vlauthentication.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.talrebex.vlauthentication.IdentityConnectWithMobileDisconnectResponseMutation
import com.apollographql.apollo3.api.NullableBooleanAdapter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

object IdentityConnectWithMobileDisconnectResponseMutation_ResponseAdapter {

  object Data : Adapter<IdentityConnectWithMobileDisconnectResponseMutation.Data> {
    /**
     * selectName returns the position of a matched name in this list, and that position is the
     * branch number in fromJson, so reordering the list changes which branch handles which field.
     */
    val RESPONSE_NAMES = listOf<String>(
       "identityConnectWithMobileDisconnect",
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): IdentityConnectWithMobileDisconnectResponseMutation.Data {
      var _identityConnectWithMobileDisconnect: IdentityConnectWithMobileDisconnectResponseMutation.IdentityConnectWithMobileDisconnect? = null
      // The loop keeps reading while selectName reports index 0 and stops on any other result,
      // keeping whatever was collected. If the field occurs twice, the later value replaces the
      // earlier one.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // Because of nullable(), a JSON null here yields null without calling
          // IdentityConnectWithMobileDisconnect.fromJson.
          0 -> _identityConnectWithMobileDisconnect =
              IdentityConnectWithMobileDisconnect.obj()
                .nullable()
                .fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return IdentityConnectWithMobileDisconnectResponseMutation.Data(
         identityConnectWithMobileDisconnect = _identityConnectWithMobileDisconnect
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: IdentityConnectWithMobileDisconnectResponseMutation.Data) {
      writer.name("identityConnectWithMobileDisconnect")
      IdentityConnectWithMobileDisconnect.obj().nullable().toJson(writer, customScalarAdapters, value.identityConnectWithMobileDisconnect)
    }
  }

  object IdentityConnectWithMobileDisconnect : Adapter<IdentityConnectWithMobileDisconnectResponseMutation.IdentityConnectWithMobileDisconnect> {
    val RESPONSE_NAMES = listOf<String>(
       "status",
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): IdentityConnectWithMobileDisconnectResponseMutation.IdentityConnectWithMobileDisconnect {
      var _status: Boolean? = null
      loop@ while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // A missing status and an explicit null status both end as status = null, so callers
          // cannot tell the two cases apart.
          0 -> _status = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
          else -> break@loop
        }
      }
      return IdentityConnectWithMobileDisconnectResponseMutation.IdentityConnectWithMobileDisconnect(
         status = _status
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: IdentityConnectWithMobileDisconnectResponseMutation.IdentityConnectWithMobileDisconnect) {
      // Only the name and value are written here; opening and closing the object is left to the
      // obj() wrapper used in Data.toJson.
      writer.name("status")
      NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.status)
    }
  }
}
