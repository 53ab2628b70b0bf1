package app.login;

import com.eltevio.android.feature.account.login.navigation.LoginSource;

import kotlinx.serialization.KSerializer;

public final class LoginSourceSerializerHolder {
    public final KSerializer serializer() {
        // LoginSource's own cached serializer, not a new one.
        return LoginSource.Companion.serializer();
    }
}
