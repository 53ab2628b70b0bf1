/*
 * Implements the TVE session use case by casting all four arguments to String and passing them, in
 * the same order, to TVERepositoryUseCaseProvider.createTveSession.
 */
package app.auth.usecase;

import com.talrebex.vlauthentication.domain.di.TVERepositoryUseCaseProvider;
import com.talrebex.vlauthentication.domain.usecase.tve.TVESessionUseCase;

public final class TveSessionAdapter implements TVESessionUseCase {
    @Override
    public final Object invoke(Object p1, Object p2, Object p3, Object p4) {
        return TVERepositoryUseCaseProvider.createTveSession((String) p1, (String) p2, (String) p3, (String) p4);
    }
}
