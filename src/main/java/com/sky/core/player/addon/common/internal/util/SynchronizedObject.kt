package com.sky.core.player.addon.common.internal.util

import java.util.concurrent.locks.ReentrantLock

/** A lock for [synchronize]. */
internal open class SynchronizedObject : ReentrantLock()
