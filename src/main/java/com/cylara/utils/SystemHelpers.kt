package com.cylara.utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import com.google.android.gms.ads.identifier.AdvertisingIdClient

class ConnectivityHelper {
    @Suppress("DEPRECATION")
    fun getActiveNetworkInfo(context: Context): NetworkInfo? =
        (context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).activeNetworkInfo

    @Suppress("DEPRECATION")
    fun isConnected(context: Context?): Boolean = context?.let { getActiveNetworkInfo(it) }?.isConnected == true
}

class AdIdHelper {
    /** The device's advertising id from Play services; null where Play services can't give one. Blocks. */
    fun getPlayDeviceAdvertisingId(): String? = try {
        AdvertisingIdClient.getAdvertisingIdInfo(com.cylara.injection.AppModule.context).id
    } catch (e: Exception) {
        null
    }
}
