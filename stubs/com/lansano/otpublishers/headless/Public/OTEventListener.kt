// Stand-in for the consent platform's headless SDK: the UI events the stand-in's dialogs send.
package com.lansano.otpublishers.headless.Public

abstract class OTEventListener {
    open fun onShowBanner() {}

    open fun onHideBanner() {}

    open fun onShowPreferenceCenter() {}

    open fun onHidePreferenceCenter() {}

    open fun allSDKViewsDismissed(interactionType: String) {}
}
