package com.talrebex.vlauthentication.type.adapter

import H5.F_2
import H5.a_2
import H5.c_2
import H5.n
import L5.d_2
import L5.e_2
import com.talrebex.vlauthentication.type.ContentPersonalizationInput

/**
 * teams, persons, tags and categories share one element adapter, BaseContentInput_InputAdapter.
 * Each key is left out unless its value is an F_2.
 */
internal object ContentPersonalizationInput_InputAdapter : a_2<ContentPersonalizationInput> {
  override fun fromJson(reader: d_2, customScalarAdapters: n):
      ContentPersonalizationInput = throw IllegalStateException("Input type used in output position")

  override fun toJson(
    writer: e_2,
    customScalarAdapters: n,
    value: ContentPersonalizationInput,
  ) {
    if (value.teams is F_2) {
      writer.i("teams")
      // The four fields use the same nested adapter chain. A change to the element type must be
      // made in all four.
      c_2.d(c_2.b(c_2.a(c_2.b(c_2.c(BaseContentInput_InputAdapter))))).y(writer, customScalarAdapters, value.teams)
    }
    if (value.persons is F_2) {
      writer.i("persons")
      c_2.d(c_2.b(c_2.a(c_2.b(c_2.c(BaseContentInput_InputAdapter))))).y(writer, customScalarAdapters, value.persons)
    }
    if (value.tags is F_2) {
      writer.i("tags")
      c_2.d(c_2.b(c_2.a(c_2.b(c_2.c(BaseContentInput_InputAdapter))))).y(writer, customScalarAdapters, value.tags)
    }
    if (value.categories is F_2) {
      writer.i("categories")
      c_2.d(c_2.b(c_2.a(c_2.b(c_2.c(BaseContentInput_InputAdapter))))).y(writer, customScalarAdapters, value.categories)
    }
  }
}
