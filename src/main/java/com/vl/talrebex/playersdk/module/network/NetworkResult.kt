/*
 * Three outcomes: Success carries data, ApiError carries a nullable VideoSignatureResponse, and
 * Failure carries a nullable exception. With out T, the Nothing cases fit any result type.
 */
package com.vl.talrebex.playersdk.module.network

import com.vl.talrebex.playersdk.module.data.api.entitlementPoJo.VideoSignatureResponse

// unified structure for all API responses
sealed class NetworkResult<out T> {
    data class Success<T>(val data: T) : NetworkResult<T>()
    data class ApiError(val error: VideoSignatureResponse?) : NetworkResult<Nothing>()
    data class Failure(val exception: Exception?) : NetworkResult<Nothing>()
}
