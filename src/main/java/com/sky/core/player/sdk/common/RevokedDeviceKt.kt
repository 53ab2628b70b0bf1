/*
 * Reads the bundled JSON list of revoked devices and returns the first entry that matches the
 * given DRM type and the device's build properties. If reading or parsing fails, the result is
 * null.
 */
@file:JvmName("RevokedDeviceKt")

package com.sky.core.player.sdk.common

import android.content.Context
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import com.sky.core.player.sdk.R
import com.sky.core.player.sdk.data.DrmType
import com.sky.core.player.sdk.util.BuildPropProvider

internal fun findRevokedDevice(context: Context, buildPropProvider: BuildPropProvider, drmType: DrmType): RevokedDevice? = try {
    context.resources
        .openRawResource(R.raw.known_revoked_devices)
        .bufferedReader()
        .use { it.readText() }
        .let { data ->
            GsonBuilder().create().fromJson<List<RevokedDevice>>(data, object : TypeToken<List<RevokedDevice>>() {}.type)
                ?.firstOrNull {
                    // The DRM type must equal the enum name exactly, with case counting. The other
                    // fields act as wildcards when blank and otherwise compare ignoring case, with
                    // build checked against the fingerprint. For example, manufacturer "acme" with
                    // an empty model matches an "ACME" device of any model.
                    drmType.name == it.drmType &&
                        it.manufacturer.isNullOrEmptyOrEquals(buildPropProvider.manufacturer) &&
                        it.device.isNullOrEmptyOrEquals(buildPropProvider.device) &&
                        it.model.isNullOrEmptyOrEquals(buildPropProvider.model) &&
                        it.build.isNullOrEmptyOrEquals(buildPropProvider.fingerPrint)
                }
        }
} catch (ignore: Exception) {
    // A missing resource or malformed JSON also yields null, so the device counts as not revoked.
    null
}

private fun String?.isNullOrEmptyOrEquals(deviceValue: String?) =
    isNullOrEmpty() || equals(deviceValue, ignoreCase = true)
