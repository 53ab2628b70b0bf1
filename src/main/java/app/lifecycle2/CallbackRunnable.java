/*
 * A Runnable that delivers a stored boolean to a target chosen by kind. Kind 0 walks a list and
 * sets the foreground flag on each element. Kinds 1 and 2 call notifyChanged(true, flag) on the
 * listener of an AnnouncementDimensions payload. Any other kind passes the flag to a player
 * listener's onSkipSilenceEnabledChanged. ForegroundTracker builds kind 0 instances from copied
 * listener lists.
 */
package app.lifecycle2;

import announcement.AnnouncementDimensions;

import device.DeviceInfo;

import app.support.Dispatcher;

import beacon.BeaconForegroundHandler;

import player.PlayerEventListener;

import session.SessionController;

import java.util.ArrayList;
import java.util.Iterator;

public final class CallbackRunnable implements Runnable {
    /**
     * Selects the branch in run; the payload must be of the type that branch casts to, or run
     * throws ClassCastException.
     */
    public final int kind;

    public final Object payload;

    /**
     * The boolean passed on unchanged to whichever target kind selects.
     */
    public final boolean flag;

    public CallbackRunnable(Object obj, boolean flag, int kind) {
        this.kind = kind;
        this.payload = obj;
        this.flag = flag;
    }

    @Override
    public final void run() {
        boolean flag = this.flag;
        Object obj = this.payload;

        switch (this.kind) {
            case 0:
                // The list is iterated as given, so an empty list makes run a no-op.
                Iterator it = ((ArrayList) ((Object)obj)).iterator();
                while (it.hasNext()) {
                    ((BeaconForegroundHandler) ((Object)((BeaconDurationFlagUpdater) ((Object)it.next())))).setForeground(flag);
                }
                return;

            case 1:
                ((Dispatcher) ((AnnouncementDimensions) ((Object)obj)).listener).notifyChanged(true, flag);
                return;
            case 2:
                ((SessionController) ((AnnouncementDimensions) ((Object)obj)).listener).notifyChanged(true, flag);
                return;

            // Kinds 3 and above, and negative kinds, all land here.
            default: {
                com.lansano.otpublishers.headless.cmp.ui.mobile.fragments.b_2 tH = ( com.lansano.otpublishers.headless.cmp.ui.mobile.fragments.b_2) ((Object)obj);
                tH.getClass();
                int sdkLevel = DeviceInfo.sdkLevel;
                ((PlayerEventListener) tH.c).onSkipSilenceEnabledChanged(flag);
            }
        }
    }
}
