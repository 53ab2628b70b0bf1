/*
 * Implements TVE pre-authorization by casting its arguments to two Strings and a
 * TvePreAuthRequest, in that order, and returning TVERepositoryUseCaseProvider.preAuthorizeTve's
 * result; mistyped arguments throw ClassCastException.
 */
package app.auth.usecase;

import com.talrebex.vlauthentication.domain.di.TVERepositoryUseCaseProvider;
import com.talrebex.vlauthentication.domain.model.tve.TvePreAuthRequest;
import com.talrebex.vlauthentication.domain.usecase.tve.TVEPreAuthorizationUseCase;

public final class TvePreAuthorizationAdapter implements TVEPreAuthorizationUseCase {
    @Override
    public final Object invoke(Object p1, Object p2, Object p3) {
        return TVERepositoryUseCaseProvider.preAuthorizeTve((String) p1, (String) p2, (TvePreAuthRequest) p3);
    }
}
