package com.sky.core.player.sdk.sessionController

import kotlinx.coroutines.flow.Flow

/** What a subscriber of a precursor collects its responses from. */
typealias ListenScope<T> = Flow<T>
