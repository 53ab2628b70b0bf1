/*
 * A value holding a snackbar message whose restart-required flag is fixed at false. Equality,
 * hashing and text therefore depend on the message alone.
 */
package app.debug2;

public final class SnackbarInfo {
    public final String message;

    public SnackbarInfo(String str) {
        this.message = str;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SnackbarInfo)) {
            return false;
        }
        SnackbarInfo snackbarInfo = (SnackbarInfo) obj;
        // The trailing comparison is always true, so two instances are equal exactly when their
        // messages are equal.
        return this.message.equals(snackbarInfo.message) && false == false;
    }

    @Override
    public final int hashCode() {
        // Boolean.hashCode(false) is the constant 1237, added to 31 times the message hash. It
        // stays consistent with equals because only the message varies.
        return Boolean.hashCode(false) + (this.message.hashCode() * 31);
    }

    @Override
    public final String toString() {
        return "SnackbarInfo(message=" + this.message + ", isRestartRequired=false)";
    }
}
