/*
 * Implements the sign-in polling use case by casting both arguments to String and returning
 * TVAuthApiModule.signInPollingResult's result.
 */
package app.auth.usecase;

import com.talrebex.vlauthentication.domain.di.TVAuthApiModule;
import com.talrebex.vlauthentication.domain.usecase.tv.SignInPolingUseCase;

public final class SignInPollingAdapter implements SignInPolingUseCase {
    @Override
    public final Object invoke(Object p1, Object p2) {
        return TVAuthApiModule.signInPollingResult((String) p1, (String) p2);
    }
}
