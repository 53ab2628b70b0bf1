package com.talrebex.vlanalytics.domain.usecase

/**
 * A function type from Any? to Any?, so instances are invoked directly.
 */
interface BeaconUseCase : (Any?) -> Any?
