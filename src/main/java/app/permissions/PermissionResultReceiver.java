/*
 * ResultReceiver whose handling depends on type. Type 0 turns a result code and bundle into a
 * PermissionRequestResult passed to a FlipCardUpdate. Type 1 completes a SettableFuture with a
 * SessionResult. Type 2, set by the single-argument constructor, copies a media session binder and
 * data from the bundle into a p2.s_2 controller held through a WeakReference. The target must
 * match the type, because each branch casts it.
 */
package app.permissions;

import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.IInterface;
import android.os.ResultReceiver;

import androidx.media3.session.SessionResult;

import com.google.common.util.concurrent.SettableFuture;
import com.urbanairship.permission.PermissionsActivity;

import java.lang.ref.WeakReference;

import app.consent7.H;

public final class PermissionResultReceiver extends ResultReceiver {

    public final Object target;
    public final int type;

    /**
     * Type 0 expects a FlipCardUpdate target and type 1 a SettableFuture. Any other value falls
     * into the last branch, which casts the target to a WeakReference.
     */
    public PermissionResultReceiver(Handler handler, Object target, int type) {
        super(handler);
        this.type = type;
        this.target = target;
    }

    public PermissionResultReceiver(p2.s_2 controller) {
        super(null);
        this.type = 2;
        // Only a weak reference is kept, so a controller that has been cleared turns any later
        // result into a no-op.
        this.target = new WeakReference<>(controller);
    }

    @Override
    public final void onReceiveResult(int resultCode, Bundle bundle) {
        switch (this.type) {
            case 0:
                int activityValue = PermissionsActivity.b0;
                FlipCardUpdate flipCardUpdate = (FlipCardUpdate) this.target;
                PermissionStatus permissionStatus = PermissionStatus.DENIED;
                // The bundle is read only when resultCode is -1. Any other code is reported as
                // DENIED and not silently denied.
                if (resultCode == -1) {
                    PermissionStatus valueOf = PermissionStatus.valueOf(bundle.getString("PERMISSION_STATUS"));
                    if (valueOf == PermissionStatus.GRANTED) {
                        flipCardUpdate.accept(PermissionRequestResult.granted());
                        return;
                    }
                    // A status other than GRANTED, such as NOT_DETERMINED, is still reported as
                    // DENIED, with the silent flag read from the bundle and defaulting to false.
                    flipCardUpdate.accept(new PermissionRequestResult(permissionStatus, bundle.getBoolean("SILENTLY_DENIED", false)));
                    return;
                }
                flipCardUpdate.accept(new PermissionRequestResult(permissionStatus, false));
                return;
            case 1:
                // A null bundle is replaced with Bundle.EMPTY, so the SessionResult always
                // receives a non-null bundle.
                SessionResult sessionResult = new SessionResult(resultCode, bundle == null ? Bundle.EMPTY : bundle);
                ((SettableFuture) this.target).set(sessionResult);
                return;
            default:
                p2.s_2 controller = (p2.s_2) ((WeakReference) this.target).get();
                // Nothing happens if the controller is gone or no bundle arrived.
                if (controller != null && bundle != null) {
                    // Every update happens while holding the controller's b lock, and the token's
                    // own a lock is taken inside it for each field write.
                    synchronized (controller.b) {
                        H token = controller.e;
                        IBinder binder = bundle.getBinder("android.support.v4.media.session.EXTRA_BINDER");
                        int stubValue = app.consent7.A_2.f;
                        p2.f_2 session;
                        // A missing binder stores a null session. A binder whose local interface
                        // is a p2.f_2 is used directly, without a proxy.
                        if (binder == null) {
                            session = null;
                        } else {
                            IInterface localInterface = binder.queryLocalInterface("android.support.v4.media.session.IMediaSession");
                            if (localInterface != null && localInterface instanceof p2.f_2) {
                                session = (p2.f_2) localInterface;
                            } else {
                                // Wrap a remote binder in a proxy
                                p2.e_2 proxy = new p2.e_2();
                                proxy.a = binder;
                                session = proxy;
                            }
                        }
                        synchronized (token.a) {
                            token.c = session;
                        }
                        H token2 = controller.e;
                        // The parcelable from i3.a_2.n is stored under the token's lock before
                        // controller.a() runs, so a() sees both fields already set.
                        i3.d_2 parcelable = i3.a_2.n(bundle);
                        synchronized (token2.a) {
                            token2.d = parcelable;
                        }
                        controller.a();
                    }
                }
                return;
        }
    }
}
