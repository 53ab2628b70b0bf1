package com.talrebex.vlauthentication.type.adapter

import H5.F_2
import H5.a_2
import H5.c_2
import H5.n
import L5.d_2
import L5.e_2
import com.talrebex.vlauthentication.type.AlertPersonalizationInput

/**
 * Every field here is optional. Each key is written only when its value is an F_2, so a value with
 * none of them writes no keys.
 */
internal object AlertPersonalizationInput_InputAdapter : a_2<AlertPersonalizationInput> {
  override fun fromJson(reader: d_2, customScalarAdapters: n):
      AlertPersonalizationInput = throw IllegalStateException("Input type used in output position")

  /**
   * Keys are written in this fixed order: enabled, start, quarter, final.
   */
  override fun toJson(
    writer: e_2,
    customScalarAdapters: n,
    value: AlertPersonalizationInput,
  ) {
    if (value.enabled is F_2) {
      writer.i("enabled")
      c_2.d(c_2.f).y(writer, customScalarAdapters, value.enabled)
    }
    if (value.start is F_2) {
      writer.i("start")
      c_2.d(c_2.f).y(writer, customScalarAdapters, value.start)
    }
    if (value.quarter is F_2) {
      writer.i("quarter")
      c_2.d(c_2.f).y(writer, customScalarAdapters, value.quarter)
    }
    if (value.final is F_2) {
      writer.i("final")
      c_2.d(c_2.f).y(writer, customScalarAdapters, value.final)
    }
  }
}
