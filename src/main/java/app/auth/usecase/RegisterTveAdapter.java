/*
 * Implements TVE registration by casting the one argument to String and returning
 * TVERepositoryUseCaseProvider.registerTve's result.
 */
package app.auth.usecase;

import com.talrebex.vlauthentication.domain.di.TVERepositoryUseCaseProvider;
import com.talrebex.vlauthentication.domain.usecase.tve.RegisterTVEUseCase;

public final class RegisterTveAdapter implements RegisterTVEUseCase {
    @Override
    public final Object invoke(Object p1) {
        return TVERepositoryUseCaseProvider.registerTve((String) p1);
    }
}
