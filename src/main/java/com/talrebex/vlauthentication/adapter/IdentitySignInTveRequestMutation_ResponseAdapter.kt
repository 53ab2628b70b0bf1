/*
 * Converts the response of the Tve sign-in mutation between JSON and its Kotlin classes. Data
 * reads the sole top-level key and hands the nested object to IdentitySignInTve, which gathers
 * thirteen fields into locals and builds the result once the object has no known names left.
 * toJson reverses this in the same field order. Unlike the Google response, userId is required
 * here along with both tokens.
 */
package com.talrebex.vlauthentication.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableBooleanAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.talrebex.vlauthentication.IdentitySignInTveRequestMutation

object IdentitySignInTveRequestMutation_ResponseAdapter {
  object Data : Adapter<IdentitySignInTveRequestMutation.Data> {
    /**
     * This is the only name recognized at the top level; selectName skips any other key.
     */
    private val RESPONSE_NAMES: List<String> = listOf("identitySignInTve")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        IdentitySignInTveRequestMutation.Data {
      var _identitySignInTve: IdentitySignInTveRequestMutation.IdentitySignInTve? = null

      // The loop ends when selectName yields a value outside the list, which happens once no known
      // names remain in the object.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // obj() wraps the nested object's braces around the field reader, and nullable() maps a
          // JSON null to a null field, so Data holds null both for an explicit null and for a
          // missing key.
          0 -> _identitySignInTve =
              IdentitySignInTve.obj().nullable().fromJson(reader,
              customScalarAdapters)
          else -> break
        }
      }
      return IdentitySignInTveRequestMutation.Data(
        _identitySignInTve
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: IdentitySignInTveRequestMutation.Data
    ) {
      // The key is written even when the value is null.
      writer.name("identitySignInTve")
      IdentitySignInTve.obj().nullable().toJson(writer,
          customScalarAdapters, value.identitySignInTve)
    }
  }

  object IdentitySignInTve : Adapter<IdentitySignInTveRequestMutation.IdentitySignInTve> {
    /**
     * Branch numbers in fromJson are indexes into this list, so inserting a name means renumbering
     * every branch after it; for example "idpLogo" is 8.
     */
    private val RESPONSE_NAMES: List<String> = listOf(
      "userId",
      "tveUserId",
      "email",
      "name",
      "isSubscribed",
      "provider",
      "providers",
      "idpName",
      "idpLogo",
      "planId",
      "upstreamUserId",
      "authorizationToken",
      "refreshToken"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        IdentitySignInTveRequestMutation.IdentitySignInTve {
      // All locals start null; only a value read from the JSON changes one, and a duplicate key
      // overwrites the earlier value.
      var _userId: String? = null
      var _tveUserId: String? = null
      var _email: String? = null
      var _name: String? = null
      var _isSubscribed: Boolean? = null
      var _provider: String? = null
      var _providers: List<String?>? = null
      var _idpName: String? = null
      var _idpLogo: String? = null
      var _planId: String? = null
      var _upstreamUserId: String? = null
      var _authorizationToken: String? = null
      var _refreshToken: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // userId uses the non-null StringAdapter, so a JSON null here fails during reading
          // rather than at construction.
          0 -> _userId = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _tveUserId = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          2 -> _email = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          3 -> _name = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          4 -> _isSubscribed = NullableBooleanAdapter.fromJson(reader,
              customScalarAdapters)
          5 -> _provider = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          // Both the list and its items are nullable, so null, [] and ["x", null] are all
          // accepted.
          6 -> _providers =
              NullableStringAdapter.list().nullable().fromJson(reader,
              customScalarAdapters)
          7 -> _idpName = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          8 -> _idpLogo = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          9 -> _planId = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          10 -> _upstreamUserId = NullableStringAdapter.fromJson(reader,
              customScalarAdapters)
          // Both tokens are read as non-null strings, like userId.
          11 -> _authorizationToken = StringAdapter.fromJson(reader,
              customScalarAdapters)
          12 -> _refreshToken = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // !! on userId and the two tokens throws if any of those keys was absent; the other ten
      // fields may be null.
      return IdentitySignInTveRequestMutation.IdentitySignInTve(
        _userId!!,
        _tveUserId,
        _email,
        _name,
        _isSubscribed,
        _provider,
        _providers,
        _idpName,
        _idpLogo,
        _planId,
        _upstreamUserId,
        _authorizationToken!!,
        _refreshToken!!
      )
    }

    /**
     * Writes each of the thirteen names just before its value, in list order, with nullable fields
     * emitted as JSON null rather than left out.
     */
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: IdentitySignInTveRequestMutation.IdentitySignInTve
    ) {
      writer.name("userId")
      StringAdapter.toJson(writer, customScalarAdapters, value.userId)
      writer.name("tveUserId")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.tveUserId)
      writer.name("email")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.email)
      writer.name("name")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.name)
      writer.name("isSubscribed")
      NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.isSubscribed)
      writer.name("provider")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.provider)
      writer.name("providers")
      NullableStringAdapter.list().nullable().toJson(writer,
          customScalarAdapters, value.providers)
      writer.name("idpName")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.idpName)
      writer.name("idpLogo")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.idpLogo)
      writer.name("planId")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.planId)
      writer.name("upstreamUserId")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.upstreamUserId)
      writer.name("authorizationToken")
      StringAdapter.toJson(writer, customScalarAdapters, value.authorizationToken)
      writer.name("refreshToken")
      StringAdapter.toJson(writer, customScalarAdapters, value.refreshToken)
    }
  }
}
