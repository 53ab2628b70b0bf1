/*
 * Contract for sending a batch of beacon requests, answered as a Flow of Result-wrapped, nullable
 * BeaconResponse values.
 */
package com.talrebex.vlanalytics.domain.repository

import com.talrebex.vlanalytics.data.model.BeaconRequest
import com.talrebex.vlanalytics.common.Result
import com.talrebex.vlanalytics.data.model.BeaconResponse
import kotlinx.coroutines.flow.Flow
import java.util.ArrayList

interface BeaconRepository {
    fun sendBeaconMessage(requests: ArrayList<BeaconRequest>): Flow<Result<BeaconResponse?>>
}
