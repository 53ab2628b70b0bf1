package com.talrebex.vlauthentication.adapter

import H5.a_2
import H5.c_2
import H5.n
import L5.d_2
import L5.e_2
import com.talrebex.vlauthentication.IdentityRefreshTokenRequestMutation

object IdentityRefreshTokenRequestMutation_ResponseAdapter {

  object Data : a_2<IdentityRefreshTokenRequestMutation.Data> {
    val RESPONSE_NAMES = listOf<String>(
       "identityRefreshToken",
    )

    override fun fromJson(reader: d_2, customScalarAdapters: n): IdentityRefreshTokenRequestMutation.Data {
      var _identityRefreshToken: IdentityRefreshTokenRequestMutation.IdentityRefreshToken? = null
      while (true) {
        when (reader.T(RESPONSE_NAMES)) {
          0 -> _identityRefreshToken =
              c_2.b(c_2.c(IdentityRefreshToken)).fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return IdentityRefreshTokenRequestMutation.Data(
         identityRefreshToken = _identityRefreshToken
        )
    }

    override fun toJson(writer: e_2, customScalarAdapters: n, value: IdentityRefreshTokenRequestMutation.Data) {
      writer.i("identityRefreshToken")
      c_2.b(c_2.c(IdentityRefreshToken)).toJson(writer, customScalarAdapters, value.identityRefreshToken)
    }
  }

  object IdentityRefreshToken : a_2<IdentityRefreshTokenRequestMutation.IdentityRefreshToken> {
    val RESPONSE_NAMES = listOf<String>(
       "authorizationToken",
       "refreshToken",
       "userId",
    )

    override fun fromJson(reader: d_2, customScalarAdapters: n): IdentityRefreshTokenRequestMutation.IdentityRefreshToken {
      var _authorizationToken: String? = null
      var _refreshToken: String? = null
      var _userId: String? = null
      loop@ while (true) {
        // Branch numbers 0 to 2 follow the order of RESPONSE_NAMES. If the list is reordered
        // without renumbering the branches, values go to the wrong fields.
        when (reader.T(RESPONSE_NAMES)) {
          0 -> _authorizationToken = c_2.a.fromJson(reader, customScalarAdapters)

          1 -> _refreshToken = c_2.a.fromJson(reader, customScalarAdapters)

          2 -> _userId = c_2.a.fromJson(reader, customScalarAdapters)

          else -> break@loop
        }
      }
      // Each !! throws NullPointerException if its field was never read or was read as null. A
      // partial response therefore fails here instead of producing an object without tokens.
      return IdentityRefreshTokenRequestMutation.IdentityRefreshToken(
         authorizationToken = _authorizationToken!!,
         refreshToken = _refreshToken!!,
         userId = _userId!!
        )
    }

    /**
     * All three fields are written in the same order as RESPONSE_NAMES.
     */
    override fun toJson(writer: e_2, customScalarAdapters: n, value: IdentityRefreshTokenRequestMutation.IdentityRefreshToken) {
      writer.i("authorizationToken")
      c_2.a.toJson(writer, customScalarAdapters, value.authorizationToken)
      writer.i("refreshToken")
      c_2.a.toJson(writer, customScalarAdapters, value.refreshToken)
      writer.i("userId")
      c_2.a.toJson(writer, customScalarAdapters, value.userId)
    }
  }
}
