/*
 * A functional interface whose single invoke takes a list of beacon requests and returns the same
 * Flow of Result values as BeaconRepository.
 */
package com.talrebex.vlanalytics.domain.usecase

import com.talrebex.vlanalytics.common.Result
import com.talrebex.vlanalytics.data.model.BeaconRequest
import com.talrebex.vlanalytics.data.model.BeaconResponse
import java.util.ArrayList
import kotlinx.coroutines.flow.Flow

fun interface BeaconUseCase : (ArrayList<BeaconRequest>) -> Flow<Result<BeaconResponse?>>
