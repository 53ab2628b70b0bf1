package app.login;

import com.eltevio.android.feature.account.login.navigation.LoginSource;

import kotlinx.serialization.KSerializer;

public final class LoginSourceSerializerHolder {
    public final KSerializer serializer() {
        // Reads the serializer through LoginSource's cached delegate instead of building a new
        // one.
        return (KSerializer) LoginSource.$cachedSerializer$delegate.getValue();
    }
}
