/*
 * The reflected method is looked up once, when the companion object is initialised, and is shared
 * by all instances. If the lookup fails, every get returns null.
 */
package com.sky.core.player.sdk.util

import android.annotation.SuppressLint
import androidx.annotation.RestrictTo
import androidx.annotation.RestrictTo.Scope.LIBRARY_GROUP
import java.lang.reflect.Method

/**
 * Reads system properties through reflection on the hidden android.os.SystemProperties class.
 */
@RestrictTo(LIBRARY_GROUP)
class SystemPropertiesProviderImpl : SystemPropertiesProvider {
    override operator fun get(key: String): String? {
        // The receiver is null because the method is static. Any non-String result maps to null,
        // and a missing method gives null too.
        val value = getMethod?.invoke(null, key)
        return if (value is String) value else null
    }

    companion object {
        private val getMethod: Method? = obtainGetMethod()

        @SuppressLint("PrivateApi")
        private fun obtainGetMethod(): Method? {
            // Any Throwable is caught, such as ClassNotFoundException or a security failure, so
            // initialising the companion cannot fail because of this lookup.
            return try {
                Class.forName("android.os.SystemProperties")
                    .getMethod("get", String::class.java)
            } catch (ignored: Throwable) {
                null
            }
        }
    }
}
