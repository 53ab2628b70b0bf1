/*
 * Converts the JSON result of the token refresh mutation to and from
 * IdentityRefreshTokenRequestMutation model objects. Data reads the nullable top-level
 * identityRefreshToken field and passes that field's object to IdentityRefreshToken, which reads
 * three strings. Unlike the outer field, none of the three inner values may be absent: parsing
 * fails if any is missing, and toJson writes all three unconditionally.
 */
package com.talrebex.vlauthentication.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.talrebex.vlauthentication.IdentityRefreshTokenRequestMutation
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

object IdentityRefreshTokenRequestMutation_ResponseAdapter {

  object Data : Adapter<IdentityRefreshTokenRequestMutation.Data> {
    val RESPONSE_NAMES = listOf<String>(
       "identityRefreshToken",
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): IdentityRefreshTokenRequestMutation.Data {
      var _identityRefreshToken: IdentityRefreshTokenRequestMutation.IdentityRefreshToken? = null
      // Repeats while selectName matches the only listed name; any other result stops the loop,
      // and an absent field leaves identityRefreshToken null.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _identityRefreshToken =
              IdentityRefreshToken.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return IdentityRefreshTokenRequestMutation.Data(
         identityRefreshToken = _identityRefreshToken
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: IdentityRefreshTokenRequestMutation.Data) {
      writer.name("identityRefreshToken")
      IdentityRefreshToken.obj().nullable().toJson(writer, customScalarAdapters, value.identityRefreshToken)
    }
  }

  object IdentityRefreshToken : Adapter<IdentityRefreshTokenRequestMutation.IdentityRefreshToken> {
    /**
     * Indexes 0, 1 and 2 in this list select the branches for authorizationToken, refreshToken and
     * userId in fromJson, so the order here must match those branches.
     */
    val RESPONSE_NAMES = listOf<String>(
       "authorizationToken",
       "refreshToken",
       "userId",
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): IdentityRefreshTokenRequestMutation.IdentityRefreshToken {
      var _authorizationToken: String? = null
      var _refreshToken: String? = null
      var _userId: String? = null
      // Each matched name stores its value in the local of the same index, and a repeated name
      // overwrites the earlier value. The loop ends on the first result outside 0 to 2.
      loop@ while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _authorizationToken = StringAdapter.fromJson(reader, customScalarAdapters)

          1 -> _refreshToken = StringAdapter.fromJson(reader, customScalarAdapters)

          2 -> _userId = StringAdapter.fromJson(reader, customScalarAdapters)

          else -> break@loop
        }
      }
      // The !! checks make all three fields mandatory. For example, if userId never appeared,
      // _userId is still null here and construction throws NullPointerException.
      return IdentityRefreshTokenRequestMutation.IdentityRefreshToken(
         authorizationToken = _authorizationToken!!,
         refreshToken = _refreshToken!!,
         userId = _userId!!
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: IdentityRefreshTokenRequestMutation.IdentityRefreshToken) {
      writer.name("authorizationToken")
      StringAdapter.toJson(writer, customScalarAdapters, value.authorizationToken)
      writer.name("refreshToken")
      StringAdapter.toJson(writer, customScalarAdapters, value.refreshToken)
      writer.name("userId")
      StringAdapter.toJson(writer, customScalarAdapters, value.userId)
    }
  }
}
