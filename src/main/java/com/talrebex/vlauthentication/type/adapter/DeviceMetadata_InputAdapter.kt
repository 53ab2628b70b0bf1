package com.talrebex.vlauthentication.type.adapter

import H5.F_2
import H5.a_2
import H5.c_2
import H5.n
import L5.d_2
import L5.e_2
import com.talrebex.vlauthentication.type.DeviceMetadata

/**
 * Write-only adapter: only toJson is usable, and fromJson always throws IllegalStateException.
 */
public object DeviceMetadata_InputAdapter : a_2<DeviceMetadata> {
  public override fun fromJson(reader: d_2, customScalarAdapters: n):
      DeviceMetadata = throw IllegalStateException("Input type used in output position")

  public override fun toJson(
    writer: e_2,
    customScalarAdapters: n,
    `value`: DeviceMetadata,
  ) {
    // Optional fields are written only when present
    if (value.manufacturerName is F_2) {
      // Each key is written just before its value, so the name and value calls must stay paired
      // inside the same check.
      writer.i("manufacturerName")
      c_2.d(c_2.c).y(writer, customScalarAdapters,
          value.manufacturerName)
    }
    if (value.modelName is F_2) {
      writer.i("modelName")
      c_2.d(c_2.c).y(writer, customScalarAdapters,
          value.modelName)
    }
    if (value.osName is F_2) {
      writer.i("osName")
      c_2.d(c_2.c).y(writer, customScalarAdapters, value.osName)
    }
    if (value.osVersion is F_2) {
      writer.i("osVersion")
      c_2.d(c_2.c).y(writer, customScalarAdapters,
          value.osVersion)
    }
    // manufacturingYear goes through the same c_2.c adapter as the other fields here.
    if (value.manufacturingYear is F_2) {
      writer.i("manufacturingYear")
      c_2.d(c_2.c).y(writer, customScalarAdapters,
          value.manufacturingYear)
    }
    if (value.serialNumber is F_2) {
      writer.i("serialNumber")
      c_2.d(c_2.c).y(writer, customScalarAdapters,
          value.serialNumber)
    }
  }
}
