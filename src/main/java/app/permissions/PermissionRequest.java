/*
 * Immutable holder for one permission request. It carries the permission string, whether to show a
 * rationale, a timeout value and the ResultReceiver that travels with the request.
 */
package app.permissions;

import android.os.ResultReceiver;

public final class PermissionRequest {
    public final String permission;
    public final ResultReceiver resultReceiver;
    public final boolean showRationale;
    public final long timeout;

    public PermissionRequest(String permission, boolean showRationale, long timeout, ResultReceiver resultReceiver) {
        this.permission = permission;
        this.showRationale = showRationale;
        this.timeout = timeout;
        this.resultReceiver = resultReceiver;
    }
}
