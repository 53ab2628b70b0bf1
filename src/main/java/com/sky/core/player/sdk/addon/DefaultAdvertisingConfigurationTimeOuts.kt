package com.sky.core.player.sdk.addon

/**
 * Contains the default timeout values for advert integration.
 */
class DefaultAdvertisingConfigurationTimeOuts() {

  /**
   * These are AdvertisingConfiguration's constructor defaults. Changing them affects every
   * configuration that omits a timeout.
   */
  companion object {
    /**
     * Default timeout for the VAC request.
     */
    val VAC_DEFAULT_TIMEOUT = 2000L

    /**
     * Default timeout for the Freewheel bootstrap.
     */
    val FW_BOOTSTRAP_DEFAULT_TIMEOUT = 2000L

    /**
     * Default timeout for the Freewheel impression.
     */
    val FW_IMPRESSION_DEFAULT_TIMEOUT = 10000L
  }
}
