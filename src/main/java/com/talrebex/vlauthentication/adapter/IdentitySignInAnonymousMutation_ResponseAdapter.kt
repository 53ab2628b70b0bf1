/*
 * Converts the anonymous sign-in mutation's JSON response to and from Kotlin models in two levels.
 * Data reads the top-level object and passes the nested value to IdentitySignInAnonymous through
 * obj().nullable(). That wrapper opens and closes the nested braces and turns a JSON null into a
 * Kotlin null. Each level reads keys against its own RESPONSE_NAMES list and writes them back in a
 * fixed order.
 */
package com.talrebex.vlauthentication.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.talrebex.vlauthentication.IdentitySignInAnonymousMutation

object IdentitySignInAnonymousMutation_ResponseAdapter {
  object Data : Adapter<IdentitySignInAnonymousMutation.Data> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): IdentitySignInAnonymousMutation.Data {
      var _identitySignInAnonymous: IdentitySignInAnonymousMutation.IdentitySignInAnonymous? = null
      // Keys may arrive in any order, because selectName returns the index of the next key found
      // in RESPONSE_NAMES and any other result ends the loop. A repeated key keeps its last value,
      // and a missing one leaves the field null.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _identitySignInAnonymous = IdentitySignInAnonymous.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return IdentitySignInAnonymousMutation.Data(
        identitySignInAnonymous = _identitySignInAnonymous
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: IdentitySignInAnonymousMutation.Data) {
      // Only the field name and value are written here; the caller supplies the surrounding object
      // braces.
      writer.name("identitySignInAnonymous")
      IdentitySignInAnonymous.obj().nullable().toJson(writer, customScalarAdapters, value.identitySignInAnonymous)
    }

    val RESPONSE_NAMES: List<String> = listOf(("identitySignInAnonymous"))
  }

  object IdentitySignInAnonymous : Adapter<IdentitySignInAnonymousMutation.IdentitySignInAnonymous> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): IdentitySignInAnonymousMutation.IdentitySignInAnonymous {
      var _authorizationToken: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // authorizationToken is optional at this level, so a JSON null and an absent key both
          // leave it null without failing.
          0 -> _authorizationToken = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return IdentitySignInAnonymousMutation.IdentitySignInAnonymous(
        authorizationToken = _authorizationToken
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: IdentitySignInAnonymousMutation.IdentitySignInAnonymous) {
      writer.name("authorizationToken")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.authorizationToken)
    }

    /**
     * The position in this list is the index selectName returns, so index 0 must stay paired with
     * the authorizationToken branch above.
     */
    val RESPONSE_NAMES: List<String> = listOf(("authorizationToken"))
  }
}
