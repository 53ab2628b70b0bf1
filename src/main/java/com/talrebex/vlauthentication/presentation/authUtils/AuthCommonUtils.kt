/*
 * Collects device details from android.os.Build for authentication requests. getDeviceMetadata
 * packs manufacturer, model, OS release, the SDK constant name and the serial into a GraphQL
 * DeviceMetadata input, wrapping each value in an Apollo Optional. getDeviceName joins
 * manufacturer and model into a display name through capitalize. The serial lookup tries
 * Build.SERIAL first and asks Build.getSerial only when that reports "unknown".
 */
package com.talrebex.vlauthentication.presentation.authUtils

import com.apollographql.apollo3.api.Optional.Present
import android.annotation.SuppressLint
import android.os.Build
import android.util.Log
import com.talrebex.vlauthentication.type.DeviceMetadata
import java.util.Locale
import com.apollographql.apollo3.api.Optional

class AuthCommonUtils {
    companion object {
        @SuppressLint("StaticFieldLeak")
        const val MOBILE_TYPE = "MOBILE"
        const val EMAIL_TYPE = "EMAIL"

        @SuppressLint("SuspiciousIndentation", "NewApi")
        fun getDeviceMetadata(): DeviceMetadata {
            // Looks up the Build.VERSION_CODES constant whose value equals the running SDK level,
            // e.g. level 33 gives TIRAMISU; with no match, "UNKNOWN" is sent as osName.
            val buildVersionSdkCode = Build.VERSION_CODES::class.java.fields.firstOrNull {
                it.getInt(Build.VERSION_CODES::class) == Build.VERSION.SDK_INT
            }?.name ?: "UNKNOWN"

            // A null serial becomes Optional.Absent, so the field is left out of the input rather
            // than sent as null.
            return DeviceMetadata(
                manufacturerName = Present(Build.MANUFACTURER),
                modelName = Present(Build.MODEL),
                osVersion = Present(Build.VERSION.RELEASE),
                osName = Present(buildVersionSdkCode),
                manufacturingYear = Optional.Absent,
                serialNumber = getDeviceSerialNumber()?.let {
                    Present(it)
                } ?: Optional.Absent
            )
        }

        /**
         * Upper-cases only the first character and keeps the rest; null or empty input gives "".
         */
        private fun capitalize(s: String?): String {
            if (s == null || s.isEmpty()) {
                return ""
            }
            val first = s[0]
            return if (Character.isUpperCase(first)) {
                s
            } else {
                Character.toUpperCase(first).toString() + s.substring(1)
            }
        }

        /**
         * Skips repeating the brand when the model already starts with it, compared
         * case-insensitively: manufacturer "abc" with model "abc X1" gives "Abc X1", while model
         * "Z5" gives "Abc Z5".
         */
        fun getDeviceName(): String? {
            val manufacturer = Build.MANUFACTURER
            val model = Build.MODEL
            return if (model.lowercase(Locale.getDefault()).startsWith(manufacturer.lowercase(Locale.getDefault()))) {
                capitalize(model)
            } else capitalize(manufacturer) + " " + model
        }

        // Returns Build.SERIAL, asking Build.getSerial() when it reports "unknown".
        @SuppressLint("MissingPermission", "HardwareIds", "NewApi")
        fun getDeviceSerialNumber(): String? {
            val serial = Build.SERIAL

            // Build.getSerial throws SecurityException when the app lacks permission; the error is
            // logged and the method falls through to return the "unknown" value.
            if (serial.equals("unknown")) {
                try {
                    return Build.getSerial()
                } catch (e: SecurityException) {
                    e.printStackTrace()
                    Log.d("responseData", e.message.toString())
                }
            }
            return serial
        }
    }
}
