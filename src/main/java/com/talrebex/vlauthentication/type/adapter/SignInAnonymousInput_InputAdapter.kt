package com.talrebex.vlauthentication.type.adapter

import com.apollographql.apollo3.api.Optional.Present as F_2
import com.apollographql.apollo3.api.Adapter as a_2
import com.apollographql.apollo3.api.CustomScalarAdapters as n
import com.apollographql.apollo3.api.json.JsonReader as d_2
import com.apollographql.apollo3.api.json.JsonWriter as e_2
import com.talrebex.vlauthentication.type.SignInAnonymousInput
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.present

/**
 * Write-only: fromJson always throws. All three fields are optional, so an input with none of them
 * set produces no keys.
 */
public object SignInAnonymousInput_InputAdapter : a_2<SignInAnonymousInput> {
  public override fun fromJson(reader: d_2, customScalarAdapters: n):
      SignInAnonymousInput = throw IllegalStateException("Input type used in output position")

  public override fun toJson(
    writer: e_2,
    customScalarAdapters: n,
    `value`: SignInAnonymousInput,
  ) {
    // Optional fields are written only when present
    if (value.countryisocode is F_2) {
      // The keys countryisocode and postalcode are all lowercase and are written exactly as
      // spelled here.
      writer.name("countryisocode")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters,
          value.countryisocode)
    }
    if (value.postalcode is F_2) {
      writer.name("postalcode")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters,
          value.postalcode)
    }
    if (value.deviceId is F_2) {
      writer.name("deviceId")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters,
          value.deviceId)
    }
  }
}
