/*
 * Implements access verification by casting the one argument to String and returning
 * TVAuthApiModule.verifyAccess's result.
 */
package app.auth.usecase;

import com.talrebex.vlauthentication.domain.di.TVAuthApiModule;
import com.talrebex.vlauthentication.domain.usecase.tv.VerifyAccessUseCase;

public final class VerifyAccessAdapter implements VerifyAccessUseCase {
    @Override
    public final Object invoke(Object p1) {
        return TVAuthApiModule.verifyAccess((String) p1);
    }
}
