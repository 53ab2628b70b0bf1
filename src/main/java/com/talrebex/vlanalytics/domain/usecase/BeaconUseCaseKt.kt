/*
 * A top-level helper, seen from Java as class BeaconUseCaseKt, that passes requests straight to
 * the repository and returns its Flow unchanged.
 */
@file:JvmName("BeaconUseCaseKt")

package com.talrebex.vlanalytics.domain.usecase

import com.talrebex.vlanalytics.data.model.BeaconRequest
import com.talrebex.vlanalytics.domain.repository.BeaconRepository
import java.util.ArrayList

fun sendBeacon(beaconRepository: BeaconRepository, requests: ArrayList<BeaconRequest>) = beaconRepository.sendBeaconMessage(requests)
