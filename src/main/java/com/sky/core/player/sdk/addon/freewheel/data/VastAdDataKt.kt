/*
 * Flattens the verifications of every AdVerificationExtension in a list into AdVerificationData,
 * keeping the order of extensions and their verifications. Other extension types are ignored, and
 * an input without them yields an empty list.
 */
@file:JvmName("VastAdDataKt")

package com.sky.core.player.sdk.addon.freewheel.data

import com.sky.core.player.addon.common.ads.AdVerificationData
import com.sky.core.player.addon.common.metadata.Extension

fun List<Extension>.getAdVerificationData(): List<AdVerificationData> {
    val adVerifications = mutableListOf<AdVerificationData>()
    this.filterIsInstance<Extension.AdVerificationExtension>()
        .forEach { extension ->
            extension.verificationList.forEach { verification ->
                adVerifications.add(
                    AdVerificationData(
                        vendorKey = verification.vendor,
                        javascriptUrl = verification.javaScriptResource?.jsUrl,
                        parameters = verification.verificationParams,
                    ),
                )
            }
        }
    return adVerifications
}
