/*
 * Supplies padding and minimum-height values for the authentication screens. Each value is chosen
 * by DeviceType and, for some cases, by the Configuration's orientation. Every function is a pure
 * lookup with no shared state.
 */
package com.talrebex.vlauthentication.presentation.uistate

import android.content.res.Configuration
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

object CommonDimensions {

    /**
     * Padding set for one screen. Top and bottom default to zero when a caller gives only the
     * horizontal insets.
     */
    data class DeviceDimensions(
        val start: Dp,
        val end: Dp,
        val top: Dp = 0.dp,
        val bottom: Dp = 0.dp
    )

    enum class DeviceType {
        MOBILE,
        TABLET
    }

    fun getMinimumHeightBottomSheet(
        screenHeight: Int,
        deviceType: DeviceType,
        screenOrientation: Configuration
    ): Dp {
        return when (deviceType) {
            // Integer math truncates before the value becomes Dp. For example, screenHeight 1000
            // gives 90.dp, and 999 gives 8991/100 = 89.dp.
            DeviceType.MOBILE -> (screenHeight * 9 / 100).dp
            DeviceType.TABLET -> {
                if (screenOrientation.orientation == Configuration.ORIENTATION_PORTRAIT) {
                    (screenHeight * 30 / 100).dp
                } else {
                    // Landscape tablets ignore the screenHeight argument and use the full height
                    // in dp from the Configuration.
                    screenOrientation.screenHeightDp.dp
                }
            }
        }
    }

    fun getLoginDimensions(deviceType: DeviceType, screenOrientation: Configuration): DeviceDimensions {
        return when (deviceType) {
            DeviceType.MOBILE -> {
                if (screenOrientation.orientation == Configuration.ORIENTATION_PORTRAIT) {
                    DeviceDimensions(start = 15.dp, end = 15.dp, top = 20.dp, bottom = 10.dp)
                } else {
                    DeviceDimensions(start = 15.dp, end = 15.dp, top = 20.dp, bottom = 10.dp)
                }
            }

            DeviceType.TABLET -> {
                // Only ORIENTATION_PORTRAIT counts as portrait, so any other orientation value
                // takes the else branch.
                if (screenOrientation.orientation == Configuration.ORIENTATION_PORTRAIT) {
                    DeviceDimensions(start = 90.dp, end = 90.dp, top = 20.dp, bottom = 20.dp)
                } else {
                    DeviceDimensions(start = 66.dp, end = 66.dp, top = 200.dp, bottom = 200.dp)
                }
            }
        }
    }

    fun getEmailPadding(deviceType: DeviceType): Dp {
        return when (deviceType) {
            DeviceType.MOBILE -> {
                10.dp
            }

            DeviceType.TABLET -> {
                25.dp
            }
        }
    }

}
