/*
 * Empty sign-in options, shared through INSTANCE. Any two instances compare equal and all of them
 * hash to one constant, so equals and hashCode stay consistent.
 */
package signin;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.internal.Objects;

import java.util.Arrays;

public final class NoSignInOptions implements Api.ApiOptions.Optional {
    public static final NoSignInOptions INSTANCE = new NoSignInOptions();

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof NoSignInOptions)) {
            return false;
        }
        NoSignInOptions noSignInOptions = (NoSignInOptions) obj;
        noSignInOptions.getClass();
        // Every Objects.equal(null, null) is true, so any NoSignInOptions argument yields true.
        return Objects.equal(null, null) && Objects.equal(null, null) && Objects.equal(null, null) && Objects.equal(null, null) && Objects.equal(null, null);
    }

    @Override
    public final int hashCode() {
        // The array contents are fixed, so every call returns the same value.
        return Arrays.hashCode(new Object[]{Boolean.FALSE, Boolean.FALSE, null, Boolean.FALSE, Boolean.FALSE, null, null, null, null});
    }
}
