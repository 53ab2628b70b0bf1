/*
 * Builds the beacon repository and use case by hand. The caller passes a BeaconApi into the
 * repository, and that repository into the use case.
 */
package com.talrebex.vlanalytics.data.di

import com.talrebex.vlanalytics.data.remote.BeaconApi
import com.talrebex.vlanalytics.data.repository.BeaconRepositoryImpl
import com.talrebex.vlanalytics.domain.repository.BeaconRepository
import com.talrebex.vlanalytics.domain.usecase.BeaconUseCase
import com.talrebex.vlanalytics.domain.usecase.sendBeacon

object AnalyticsModule {
    fun provideBeaconRepository(beaconApi: BeaconApi): BeaconRepository {
        return BeaconRepositoryImpl(beaconApi)
    }

    fun provideBeaconUseCase(beaconRepository: BeaconRepository): BeaconUseCase {
        // Each time the returned use case is called, it forwards the data to sendBeacon together
        // with the captured repository.
        return BeaconUseCase { data ->
            sendBeacon(beaconRepository, data)
        }
    }
}
