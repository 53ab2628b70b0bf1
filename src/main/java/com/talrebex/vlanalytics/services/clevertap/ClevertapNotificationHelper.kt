/*
 * Forwards push-notification work to an optional helper class that is looked up by name at
 * runtime, so the app keeps working when that class is absent. The class is resolved once, when
 * this object is first initialised. Each public method then finds a member by name and calls it
 * with the shared object instance. Failures are logged rather than thrown. When the class or
 * member is missing, the calls do nothing and isCleverTapMessage returns false.
 */
package com.talrebex.vlanalytics.services.clevertap

import android.content.Context
import android.util.Log

import com.google.firebase.messaging.RemoteMessage

/**
 * Forwards notification calls to the optional CleverTap extension, which is looked up via reflection.
 */
object ClevertapNotificationHelper {
    const val TAG = "ClevertapNotificationHelper"

    /**
     * Lazy, so Class.forName runs at most once; any Exception while loading turns the result into
     * null, and every later call then becomes a no-op.
     */
    val kClevertapHelperClass by lazy {
        try {
            val clazz = Class.forName("com.talrebex.vlclevertap.VLClevertapHelper").kotlin
            clazz
        } catch (e: Exception) {
            Log.w(TAG, "VLClevertap extension not found.")
            null
        }
    }

    /**
     * Reading kClevertapHelperClass here forces the lazy lookup during object initialisation;
     * objectInstance is non-null only when the class is a Kotlin object declaration.
     */
    val clevertapHelperObjectInstance = kClevertapHelperClass?.objectInstance

    fun createNotification(context: Context, remoteMessage: RemoteMessage) {
        Log.d(TAG, "Clevertap createNotification $remoteMessage")
        // find takes the first member with a matching name, so overloads are not told apart; a
        // wrong argument count or type makes call throw, which the catch below logs.
        kClevertapHelperClass
            ?.members
            ?.find {
                it.name == "createNotification"
            }
            ?.let {
                Log.d(TAG, "Function createNotification  $it")
                try {
                    it.call(clevertapHelperObjectInstance, context, remoteMessage)
                } catch (e: Exception) {
                    Log.e(TAG, "Error in calling createNotification via reflection: ${e.message}")
                }
            }
    }

    fun isCleverTapMessage(remoteMessage: RemoteMessage): Boolean {
        Log.d(TAG, "Clevertap isCleverTapMessage")
        val result = kClevertapHelperClass
            ?.members
            ?.find {
                it.name == "isCleverTapMessage"
            }
            ?.let {
                Log.d(TAG, "Function isCleverTapMessage  $it")
                try {
                    // A result that is not a Boolean throws ClassCastException, which the catch
                    // turns into false.
                    val result = it.call(clevertapHelperObjectInstance, remoteMessage) as Boolean
                    result
                } catch (e: Exception) {
                    Log.e(TAG, "Error in calling isCleverTapMessage via reflection: ${e.message}")
                    false
                }
            } ?: false

        return result
    }

    fun pushFcmRegistrationId(context: Context, token: String, register: Boolean) {
        Log.d(TAG, "Clevertap pushFcmRegistrationId $token")
        kClevertapHelperClass
            ?.members
            ?.find {
                it.name == "pushFcmRegistrationId"
            }
            ?.let {
                Log.d(TAG, "Function pushFcmRegistrationId  $it")
                try {
                    it.call(clevertapHelperObjectInstance, context, token, register)
                } catch (e: Exception) {
                    Log.e(TAG, "Error in calling pushFcmRegistrationId via reflection: ${e.message}")
                }
            }
    }
}
