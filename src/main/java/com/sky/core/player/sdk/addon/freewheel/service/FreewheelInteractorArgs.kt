package com.sky.core.player.sdk.addon.freewheel.service

import org.kodein.di.DI

/** What a [FreewheelInteractorImpl] is made with: the injector it takes its network client, device context and tracking from. */
internal data class FreewheelInteractorArgs(val kodein: DI)
