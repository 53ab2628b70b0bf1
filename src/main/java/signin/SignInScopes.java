package signin;

import signin.client.SignInClientConfig;

import com.google.android.gms.common.api.Scope;

public abstract class SignInScopes {
    /**
     * Created once when the class initializes and shared by every caller.
     */
    public static final SignInClientConfig DEFAULT_OPTIONS = new SignInClientConfig(1);

    static {
        // the scopes are only constructed, not kept
        new Scope(1, "profile");
        new Scope(1, "email");
    }
}
