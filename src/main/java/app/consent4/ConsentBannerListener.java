/*
 * Turns consent UI events into two callbacks. Hiding the preference center or confirming its
 * choices runs onPreferencesClosed, and dismissing all views passes onDismissed a Boolean telling
 * whether banner accept-all or preference-center confirm-choices happened first. Every other event
 * does nothing, preference-center accept-all and all reject events included.
 */
package app.consent4;

import app.auth4.SwitchFunction;
import app.ui.dispatch.DispatchLambda;

import com.lansano.otpublishers.headless.Public.OTEventListener;
import com.lansano.otpublishers.headless.Public.OTUIDisplayReason.OTUIDisplayReason;

public final class ConsentBannerListener extends OTEventListener {
    /**
     * Only ever set to true, never back to false, so one accepting event keeps it true for this
     * listener's lifetime.
     */
    public boolean acceptedAll;
    public final DispatchLambda onPreferencesClosed;
    public final SwitchFunction onDismissed;

    public ConsentBannerListener(DispatchLambda dispatchLambda, SwitchFunction switchFunction) {
        this.onPreferencesClosed = dispatchLambda;
        this.onDismissed = switchFunction;
    }

    @Override
    public final void allSDKViewsDismissed(String source) {
        // Reports false when no accepting event came earlier; the source string is not used.
        this.onDismissed.invoke(Boolean.valueOf(this.acceptedAll));
    }

    @Override
    public final void onBannerClickedAcceptAll() {
        this.acceptedAll = true;
    }

    @Override
    public final void onBannerClickedRejectAll() {
    }

    @Override
    public final void onHideBanner() {
    }

    @Override
    public final void onHidePreferenceCenter() {
        this.onPreferencesClosed.invoke();
    }

    @Override
    public final void onHideVendorList() {
    }

    @Override
    public final void onPreferenceCenterAcceptAll() {
    }

    @Override
    public final void onPreferenceCenterConfirmChoices() {
        // The close callback runs before the flag is set, so a dismissal that follows still
        // reports true.
        this.onPreferencesClosed.invoke();
        this.acceptedAll = true;
    }

    @Override
    public final void onPreferenceCenterPurposeConsentChanged(String id, int status) {
    }

    @Override
    public final void onPreferenceCenterPurposeLegitimateInterestChanged(String id, int status) {
    }

    @Override
    public final void onPreferenceCenterRejectAll() {
    }

    @Override
    public final void onShowBanner(OTUIDisplayReason reason) {
    }

    @Override
    public final void onShowPreferenceCenter(OTUIDisplayReason reason) {
    }

    @Override
    public final void onShowVendorList() {
    }

    @Override
    public final void onVendorConfirmChoices() {
    }

    @Override
    public final void onVendorListVendorConsentChanged(String id, int status) {
    }

    @Override
    public final void onVendorListVendorLegitimateInterestChanged(String id, int status) {
    }
}
