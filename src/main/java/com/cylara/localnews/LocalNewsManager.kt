package com.cylara.localnews

import android.app.Activity
import android.location.Location
import com.cylara.activities.MainActivity
import com.cylara.model.modules.LocalSectionModule
import com.cylara.model.structures.LocalWeatherResponse

interface LocalNewsManager {

    // location state
    val zipCodeSource: ZipCodeSource
    val moduleState: ModuleState
    val fomoState: FomoState
    val dataReceived: Boolean

    // location data
    val cityStateName: String
    val affiliateName: String
    val weather: LocalWeatherResponse?
    val news: LocalSectionModule?

    // location actions
    fun requestLocationByZipcode(zipCode: String, locationListener: LocationListener)
    fun updateData(listener: LocalItemLoaderListener)
    fun updatePermissionState(isAppLaunch: Boolean)
    fun requestPermission(context: Activity, requestCode: LocationRequestCode, permissionCallback: (Boolean) -> Unit)
    /**
     * requestCode arrives here as a raw Int, unlike the enum taken by requestPermission.
     */
    fun requestPermissionResult(activity: MainActivity, requestCode: Int, grantResults: IntArray)
    /**
     * If state is omitted, ModuleState.SHOW is passed.
     */
    fun updateZipCode(zipCode: String, source: ZipCodeSource, state: ModuleState = ModuleState.SHOW)
    fun getFormattedAddress(zipCode: String): String
    fun refreshWeatherData()
    /**
     * onResult defaults to null, so a location can be requested without a callback.
     */
    fun getDeviceLocation(onResult: ((Location) -> Unit)? = null)
    fun resetLocalNewsFomoState(newsFomoState: FomoState)
    fun stopUpdates()

    /**
     * Represents where a zip code came from.
     */
    enum class ZipCodeSource(private val value: String) {
        /**
         * The user supplied it via the UI
         */
        USER("User provided"),

        /**
         * The device supplied it via the hardware
         */
        LOCATION("Device location"),

        /**
         * We're in an undefined state. In the middle of permission requests, for example
         */
        UNDEFINED("Undefined")
    }

    /**
     * Represents whether the feature should be shown or not.
     */
    enum class ModuleState(private val value: String) {
        /**
         * The module will be shown to the user
         */
        SHOW("Show"),

        /**
         * The module is hidden from the user (eg - permission prompt)
         */
        HIDE("Hide")
    }

    /**
     * The codes must stay distinct, because requestPermissionResult receives only the Int and
     * cannot otherwise tell which prompt answered.
     */
    enum class LocationRequestCode(private val value: Int) {
        SETTINGS(100),
        ONBOARDING(101),
        LOCAL_NEWS_FOMO(102)
    }

    enum class FomoState(private val value: String) {
        FULL("Full"),
        DISABLED("Disabled"),
        COLLAPSED("Collapsed")
    }
}
