/*
 * Implements the TVE configuration use case by casting its argument to String and returning
 * TVERepositoryUseCaseProvider.getTveProviders's result.
 */
package app.auth.usecase;

import com.talrebex.vlauthentication.domain.di.TVERepositoryUseCaseProvider;
import com.talrebex.vlauthentication.domain.usecase.tve.TVEConfigurationUseCase;

public final class TveConfigurationAdapter implements TVEConfigurationUseCase {
    @Override
    public final Object invoke(Object p1) {
        return TVERepositoryUseCaseProvider.getTveProviders((String) p1);
    }
}
