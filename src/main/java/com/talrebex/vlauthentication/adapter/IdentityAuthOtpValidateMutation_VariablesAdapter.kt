/*
 * Writes the OTP-validate mutation's variables: site always, and key and otp only when they are
 * Optional.Present; reading them throws as unsupported.
 */
package com.talrebex.vlauthentication.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.present
import com.talrebex.vlauthentication.IdentityAuthOtpValidateMutation

public
object IdentityAuthOtpValidateMutation_VariablesAdapter : Adapter<IdentityAuthOtpValidateMutation> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): IdentityAuthOtpValidateMutation {
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: IdentityAuthOtpValidateMutation) {
    writer.name("site")
    StringAdapter.toJson(writer, customScalarAdapters, value.site)
    // An Absent key writes nothing, not even the name, while Present(null) writes the name
    // followed by JSON null.
    if (value.key is Optional.Present) {
      writer.name("key")
      // present() unwraps the Optional and hands the inner string, which may be null, to
      // NullableStringAdapter.
      NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.key)
    }
    // otp follows the same rule, so a call with both Absent emits only site.
    if (value.otp is Optional.Present) {
      writer.name("otp")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.otp)
    }
  }
}
