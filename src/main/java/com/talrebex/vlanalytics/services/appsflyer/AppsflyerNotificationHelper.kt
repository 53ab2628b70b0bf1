/*
 * Forwards calls to an optional Appsflyer helper object, which is loaded by reflection. If that
 * class is not on the classpath, each call does nothing, and getAppsFlyerConversionData returns
 * null. Each method looks up the helper's member by name, logs it, and invokes it on the object
 * instance. Exceptions thrown during the call are caught and logged, not rethrown.
 */
package com.talrebex.vlanalytics.services.appsflyer

import android.content.Context
import android.util.Log

object AppsflyerNotificationHelper {
    const val TAG = "AppsflyerNotificationHelper"

    // The Appsflyer extension is optional, so it is looked up by reflection
    val kAppsflyerHelperClass by lazy {
        try {
            // The class is converted to a KClass so that members and objectInstance are available.
            // Because the lookup is lazy, it runs at most once, and the warning below is logged
            // once.
            Class.forName("com.talrebex.vlappsflyer.VLAppsflyerHelper").kotlin
        } catch (e: Exception) {
            Log.w(TAG, "VLAppsflyer extension not found.")
            null
        }
    }

    /**
     * This is evaluated when the object is initialised, so it forces the lazy lookup right away.
     * It is null when the class is missing or is not a Kotlin object declaration.
     */
    val appsflyerHelperObjectInstance: Any? = kAppsflyerHelperClass?.objectInstance

    /**
     * Starts Appsflyer
     */
    fun startAppsflyer(context: Context) {
        Log.d(TAG, "Appsflyer startAppsflyer")
        val clazz = kAppsflyerHelperClass ?: return
        // The match is by name only, so if the helper has overloads, the first member named
        // startAppsflyer is used.
        val function = clazz.members.firstOrNull { it.name == "startAppsflyer" }
            ?: return
        Log.d(TAG, "Function startAppsflyer  $function")
        // A member's call takes the receiver first, so the object instance precedes the context
        // argument.
        try { function.call(appsflyerHelperObjectInstance, context) }
        catch (e: Exception) {
            Log.e(TAG, "Error in calling startAppsflyer via reflection: ${e.message}")
        }
    }

    /**
     * Passes the uninstall token to the Appsflyer extension.
     */
    fun updateServerUninstallToken(context: Context, token: String) {
        Log.d(TAG, "Appsflyer updateServerUninstallToken $token")
        val clazz = kAppsflyerHelperClass ?: return
        val function = clazz.members.firstOrNull { it.name == "updateServerUninstallToken" }
            ?: return
        Log.d(TAG, "Function updateServerUninstallToken  $function")
        // The arguments must match the helper's parameter order of context then token, or the call
        // throws and the error is only logged.
        try { function.call(appsflyerHelperObjectInstance, context, token) }
        catch (e: Exception) {
            Log.e(TAG, "Error in calling updateServerUninstallToken via reflection: ${e.message}")
        }
    }

    /**
     * Fetch Appsflyer conversion data.
     * @return Appsflyers conversion data
     */
    @Suppress("UNCHECKED_CAST")
    fun getAppsFlyerConversionData(): Map<String, Any>? {
        Log.d(TAG, "Appsflyer getAppsFlyerConversionData")
        val clazz = kAppsflyerHelperClass ?: return null
        val function = clazz.members.firstOrNull { it.name == "getAppsFlyerConversionData" }
            ?: return null
        Log.d(TAG, "Function getAppsFlyerConversionData  $function")
        // The as? cast gives null if the result is not a Map. The key and value types are not
        // checked at runtime.
        try { return function.call(appsflyerHelperObjectInstance) as? Map<String, Any> }
        catch (e: Exception) {
            Log.e(TAG, "Error in calling getAppsFlyerConversionData via reflection: ${e.message}")
        }
        return null
    }

    /**
     * Adds the Appsflyer push notification deep link path
     */
    fun addPushNotificationDeepLinkPath(path: String) {
        Log.d(TAG, "Appsflyer addPushNotificationDeepLinkPath $path")
        val clazz = kAppsflyerHelperClass ?: return
        val function = clazz.members.firstOrNull { it.name == "addPushNotificationDeepLinkPath" }
            ?: return
        Log.d(TAG, "Function addPushNotificationDeepLinkPath  $function")
        try { function.call(appsflyerHelperObjectInstance, path) }
        catch (e: Exception) {
            Log.e(TAG, "Error in calling addPushNotificationDeepLinkPath via reflection: ${e.message}")
        }
    }
}
