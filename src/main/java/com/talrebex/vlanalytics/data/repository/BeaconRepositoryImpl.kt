/*
 * Wraps one beacon POST in a cold Flow that emits a single Result, Success with the parsed body or
 * Error with the HTTP message; the URL and token are read from NetworkModule at send time.
 */
package com.talrebex.vlanalytics.data.repository

import com.talrebex.vlanalytics.common.Result
import com.talrebex.vlanalytics.data.di.NetworkModule
import com.talrebex.vlanalytics.data.model.BeaconRequest
import com.talrebex.vlanalytics.data.model.BeaconResponse
import com.talrebex.vlanalytics.data.remote.BeaconApi
import com.talrebex.vlanalytics.domain.repository.BeaconRepository
import java.util.ArrayList
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class BeaconRepositoryImpl (private val beaconApi: BeaconApi) : BeaconRepository {
    /**
     * Nothing is sent until the flow is collected, and each new collection sends the batch again.
     */
    override fun sendBeaconMessage(requests: ArrayList<BeaconRequest>): Flow<Result<BeaconResponse?>> {
        return flow {
            // Network or parsing exceptions are not caught here, so they reach the collector.
            val response = beaconApi.sendBeaconMessage(
                NetworkModule.beaconUrl, NetworkModule.accessToken, requests
            )
            // a is the raw HTTP response: p tells success, c holds the status message; b is the parsed body
            if (response.isSuccessful) {
                // body() can be null even on success, hence the nullable result type.
                emit(Result.Success(response.body()))
            } else {
                emit(Result.Error<BeaconResponse?>(message = response.message()))
            }
        }
    }
}
