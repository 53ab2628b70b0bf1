/*
 * Resumes a suspended coroutine from Retrofit callbacks or from billing results. The caller sets
 * continuation first, and then exactly one callback must run, because resuming a continuation
 * twice throws.
 */
package app.network

import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesResult
import kotlinx.coroutines.CancellableContinuation
import retrofit2.Call
import retrofit2.Callback
import retrofit2.HttpException
import retrofit2.Response
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * Calls resumeWithException if the request fails or the response is not successful.
 */
class ResponseCallback : Callback<Any> {

    /**
     * Must be set before any callback runs; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var continuation: CancellableContinuation<Any>

    override fun onResponse(call: Call<Any>, response: Response<Any>) {
        if (response.isSuccessful) {
            // A successful response with a null body throws NullPointerException here.
            continuation.resume(response.body()!!)
        } else {
            continuation.resumeWithException(HttpException(response))
        }
    }

    override fun onFailure(call: Call<Any>, e: Throwable) {
        continuation.resumeWithException(e)
    }

    /**
     * Resumes normally even when the BillingResult reports failure, wrapping it with the
     * purchases; a null result throws.
     */
    fun emitErrors(e: BillingResult?, list: ArrayList<Purchase>) {
        continuation.resume(PurchasesResult(e!!, list))
    }
}
