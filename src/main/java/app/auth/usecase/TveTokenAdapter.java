/*
 * Implements the TVE token use case by casting its three arguments to String and returning
 * TVERepositoryUseCaseProvider.getTveToken's result.
 */
package app.auth.usecase;

import com.talrebex.vlauthentication.domain.di.TVERepositoryUseCaseProvider;
import com.talrebex.vlauthentication.domain.usecase.tve.TVETokenUseCase;

public final class TveTokenAdapter implements TVETokenUseCase {
    @Override
    public final Object invoke(Object p1, Object p2, Object p3) {
        return TVERepositoryUseCaseProvider.getTveToken((String) p1, (String) p2, (String) p3);
    }
}
