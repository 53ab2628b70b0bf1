/*
 * Hands every IMA ad error event to IVSVLPlayer.AdsLoadedListener.logAdError, holding no state of
 * its own.
 */
package com.vl.talrebex.playersdk.views.ivs;

import com.google.ads.interactivemedia.v3.api.AdErrorEvent;

public final class IVSAdErrorListener implements AdErrorEvent.AdErrorListener {
    @Override
    public final void onAdError(AdErrorEvent adErrorEvent) {
        IVSVLPlayer.AdsLoadedListener.logAdError(adErrorEvent);
    }
}
