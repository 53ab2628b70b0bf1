/*
 * Converts the Google sign-in mutation's response between JSON and its Kotlin classes. Data reads
 * the single top-level key and hands the nested object to IdentitySigninGoogle, which fills one
 * local per field and builds the result once no known names remain. toJson goes the other way and
 * writes every field in a fixed order, nulls included. Neither reader keeps state between calls;
 * each works only on its own locals.
 */
package com.talrebex.vlauthentication.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableBooleanAdapter
import com.apollographql.apollo3.api.NullableIntAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.talrebex.vlauthentication.IdentitySignInGoogleRequestMutation

object IdentitySignInGoogleRequestMutation_ResponseAdapter {
  object Data : Adapter<IdentitySignInGoogleRequestMutation.Data> {
    /**
     * selectName returns an index into this list, so the order here must match the when branches
     * below.
     */
    private val RESPONSE_NAMES: List<String> = listOf("identitySigninGoogle")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        IdentitySignInGoogleRequestMutation.Data {
      var _identitySigninGoogle: IdentitySignInGoogleRequestMutation.IdentitySigninGoogle? = null

      // selectName skips names not in the list and yields a value outside the list once the object
      // has no known names left; that falls to else and ends the loop. A repeated key overwrites
      // the earlier value.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // obj() opens and closes the nested JSON object around the field reader, and nullable()
          // turns a JSON null into a null result; a missing key also leaves the field null.
          0 -> _identitySigninGoogle =
              IdentitySigninGoogle.obj().nullable().fromJson(reader,
              customScalarAdapters)
          else -> break
        }
      }
      return IdentitySignInGoogleRequestMutation.Data(
        _identitySigninGoogle
      )
    }

    /**
     * The key is written even when its value is null, so the output always carries it.
     */
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: IdentitySignInGoogleRequestMutation.Data
    ) {
      writer.name("identitySigninGoogle")
      IdentitySigninGoogle.obj().nullable().toJson(writer,
          customScalarAdapters, value.identitySigninGoogle)
    }
  }

  object IdentitySigninGoogle : Adapter<IdentitySignInGoogleRequestMutation.IdentitySigninGoogle> {
    /**
     * Branch numbers 0 to 12 in fromJson are indexes into this list; for example "phoneCode" is
     * index 10 and is read as an Int.
     */
    private val RESPONSE_NAMES: List<String> = listOf(
      "authorizationToken",
      "refreshToken",
      "userId",
      "email",
      "name",
      "picture",
      "isSubscribed",
      "provider",
      "passwordEnabled",
      "phoneNumber",
      "phoneCode",
      "providers",
      "existingUser"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        IdentitySignInGoogleRequestMutation.IdentitySigninGoogle {
      // All locals start null, so a field absent from the JSON stays null; only the two tokens are
      // checked, at construction.
      var _authorizationToken: String? = null
      var _refreshToken: String? = null
      var _userId: String? = null
      var _email: String? = null
      var _name: String? = null
      var _picture: String? = null
      var _isSubscribed: Boolean? = null
      var _provider: String? = null
      var _passwordEnabled: Boolean? = null
      var _phoneNumber: String? = null
      var _phoneCode: Int? = null
      var _providers: List<String?>? = null
      var _existingUser: Boolean? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // Both tokens use the non-null StringAdapter, so a JSON null for either fails while
          // reading, while every other field accepts null.
          0 -> _authorizationToken = StringAdapter.fromJson(reader,
              customScalarAdapters)
          1 -> _refreshToken = StringAdapter.fromJson(reader, customScalarAdapters)
          2 -> _userId = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          3 -> _email = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          4 -> _name = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          5 -> _picture = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          6 -> _isSubscribed = NullableBooleanAdapter.fromJson(reader,
              customScalarAdapters)
          7 -> _provider = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          8 -> _passwordEnabled = NullableBooleanAdapter.fromJson(reader,
              customScalarAdapters)
          9 -> _phoneNumber = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          10 -> _phoneCode = NullableIntAdapter.fromJson(reader, customScalarAdapters)
          // Both the list and its entries may be null, so ["a", null] reads as a two-element list.
          11 -> _providers =
              NullableStringAdapter.list().nullable().fromJson(reader,
              customScalarAdapters)
          12 -> _existingUser = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // !! throws if authorizationToken or refreshToken never appeared in the object; all other
      // fields pass through as read.
      return IdentitySignInGoogleRequestMutation.IdentitySigninGoogle(
        _authorizationToken!!,
        _refreshToken!!,
        _userId,
        _email,
        _name,
        _picture,
        _isSubscribed,
        _provider,
        _passwordEnabled,
        _phoneNumber,
        _phoneCode,
        _providers,
        _existingUser
      )
    }

    /**
     * Writes all thirteen fields in RESPONSE_NAMES order, each name just before its value;
     * nullable adapters write null rather than dropping the key.
     */
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: IdentitySignInGoogleRequestMutation.IdentitySigninGoogle
    ) {
      writer.name("authorizationToken")
      StringAdapter.toJson(writer, customScalarAdapters, value.authorizationToken)
      writer.name("refreshToken")
      StringAdapter.toJson(writer, customScalarAdapters, value.refreshToken)
      writer.name("userId")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.userId)
      writer.name("email")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.email)
      writer.name("name")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.name)
      writer.name("picture")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.picture)
      writer.name("isSubscribed")
      NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.isSubscribed)
      writer.name("provider")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.provider)
      writer.name("passwordEnabled")
      NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.passwordEnabled)
      writer.name("phoneNumber")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.phoneNumber)
      writer.name("phoneCode")
      NullableIntAdapter.toJson(writer, customScalarAdapters, value.phoneCode)
      writer.name("providers")
      NullableStringAdapter.list().nullable().toJson(writer,
          customScalarAdapters, value.providers)
      writer.name("existingUser")
      NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.existingUser)
    }
  }
}
