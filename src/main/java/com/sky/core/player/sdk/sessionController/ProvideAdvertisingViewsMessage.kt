/*
 * Supplies a fixed text naming the advertising views request.
 */
package com.sky.core.player.sdk.sessionController

object ProvideAdvertisingViewsMessage : () -> String {
    override fun invoke() = "provideAdvertisingViews"
}
