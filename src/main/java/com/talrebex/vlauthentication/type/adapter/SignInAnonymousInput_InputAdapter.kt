package com.talrebex.vlauthentication.type.adapter

import H5.F_2
import H5.a_2
import H5.c_2
import H5.n
import L5.d_2
import L5.e_2
import com.talrebex.vlauthentication.type.SignInAnonymousInput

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
      writer.i("countryisocode")
      c_2.d(c_2.c).y(writer, customScalarAdapters,
          value.countryisocode)
    }
    if (value.postalcode is F_2) {
      writer.i("postalcode")
      c_2.d(c_2.c).y(writer, customScalarAdapters,
          value.postalcode)
    }
    if (value.deviceId is F_2) {
      writer.i("deviceId")
      c_2.d(c_2.c).y(writer, customScalarAdapters,
          value.deviceId)
    }
  }
}
