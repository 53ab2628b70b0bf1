/*
 * Value object for a permission outcome: a PermissionStatus plus whether the denial was silent.
 * Equality, hashing and the text form are all built from those two fields.
 */
package app.permissions;

import java.util.Objects;

public final class PermissionRequestResult {

    public final PermissionStatus status;

    public final boolean silentlyDenied;

    public PermissionRequestResult(PermissionStatus permissionStatus, boolean silentlyDenied) {
        this.status = permissionStatus;
        this.silentlyDenied = silentlyDenied;
    }

    /**
     * Shortcut for a grant, which never counts as silently denied.
     */
    public static PermissionRequestResult granted() {
        return new PermissionRequestResult(PermissionStatus.GRANTED, false);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        PermissionRequestResult permissionRequestResult = (PermissionRequestResult) obj;
        // Both fields must match. The status is compared by identity, which is exact for enum
        // constants.
        if (this.silentlyDenied == permissionRequestResult.silentlyDenied && this.status == permissionRequestResult.status) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Hashes the same two fields that equals compares, so equal results always have equal hash
        // codes.
        return Objects.hash(this.status, this.silentlyDenied);
    }

    @Override
    public final String toString() {
        return "PermissionRequestResult{permissionStatus=" + this.status + ", isSilentlyDenied=" + this.silentlyDenied + '}';
    }
}
