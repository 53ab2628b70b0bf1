package com.sky.core.player.addon.common.internal.di

import org.kodein.di.DIAware

/**
 * Container for DI context.
 */
interface AddonInjector : DIAware {

  /**
   * The empty companion lets extension functions be declared on AddonInjector.Companion.
   */
  companion object
}
