/*
 * Applies a caption lookup result before the stream at streamingURL is loaded. On success it keeps
 * the caption list and passes its caption URI along with the stream. An API error or a failure
 * clears captions and loads the stream alone. Each of these three branches hides the controller,
 * and any other result changes nothing.
 */
package com.vl.talrebex.playersdk.views

import android.net.Uri
import com.vl.talrebex.playersdk.module.data.api.entitlementPoJo.ClosedCaption
import com.vl.talrebex.playersdk.module.network.NetworkResult
import com.vl.talrebex.playersdk.utils.VLUtils

fun VLPlayer.applyCaptionResult(result: NetworkResult<List<ClosedCaption>>, streamingURL: String) {
    when (result) {
        is NetworkResult.Success -> {
            externalCC = result.data
            setUri(Uri.parse(streamingURL), VLUtils.getCCUri(externalCC))
            playerView?.hideController()
        }
        is NetworkResult.ApiError -> {
            externalCC = null
            setUri(Uri.parse(streamingURL), null)
            playerView?.hideController()
        }
        is NetworkResult.Failure -> {
            externalCC = null
            setUri(Uri.parse(streamingURL), null)
            playerView?.hideController()
        }
        else -> { }
    }
}
