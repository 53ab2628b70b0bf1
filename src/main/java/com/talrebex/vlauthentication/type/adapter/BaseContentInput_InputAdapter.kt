package com.talrebex.vlauthentication.type.adapter

import H5.F_2
import H5.a_2
import H5.c_2
import H5.n
import L5.d_2
import L5.e_2
import com.talrebex.vlauthentication.type.BaseContentInput

/**
 * id and title are both optional. A value with neither as an F_2 writes no keys.
 */
internal object BaseContentInput_InputAdapter : a_2<BaseContentInput> {
  /**
   * This type is input-only, so reading it always throws.
   */
  override fun fromJson(reader: d_2, customScalarAdapters: n):
      BaseContentInput = throw IllegalStateException("Input type used in output position")

  override fun toJson(
    writer: e_2,
    customScalarAdapters: n,
    value: BaseContentInput,
  ) {
    if (value.id is F_2) {
      writer.i("id")
      c_2.d(c_2.c).y(writer, customScalarAdapters, value.id)
    }
    if (value.title is F_2) {
      writer.i("title")
      c_2.d(c_2.c).y(writer, customScalarAdapters, value.title)
    }
  }
}
