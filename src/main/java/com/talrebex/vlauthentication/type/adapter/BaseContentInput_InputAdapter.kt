package com.talrebex.vlauthentication.type.adapter

import com.apollographql.apollo3.api.Optional.Present as F_2
import com.apollographql.apollo3.api.Adapter as a_2
import com.apollographql.apollo3.api.CustomScalarAdapters as n
import com.apollographql.apollo3.api.json.JsonReader as d_2
import com.apollographql.apollo3.api.json.JsonWriter as e_2
import com.talrebex.vlauthentication.type.BaseContentInput
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.present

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
      writer.name("id")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.id)
    }
    if (value.title is F_2) {
      writer.name("title")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.title)
    }
  }
}
