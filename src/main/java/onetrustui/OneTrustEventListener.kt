package onetrustui

import com.lansano.otpublishers.headless.Public.OTEventListener

/**
 * Consent-screen listener: [onPreferenceCenterHidden] runs when the preference center closes,
 * [onAllViewsDismissed] once every consent view is gone.
 */
class OneTrustEventListener(
    private val onPreferenceCenterHidden: () -> Unit,
    private val onAllViewsDismissed: () -> Unit,
) : OTEventListener() {
    override fun onHidePreferenceCenter() = onPreferenceCenterHidden()

    override fun allSDKViewsDismissed(interactionType: String) = onAllViewsDismissed()
}
