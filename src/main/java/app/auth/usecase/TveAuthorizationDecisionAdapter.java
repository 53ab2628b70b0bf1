/*
 * Implements the TVE authorization-decision use case by casting its arguments to two Strings and a
 * raw List, then returning TVERepositoryUseCaseProvider.getAuthorizationDecision2's result.
 */
package app.auth.usecase;

import com.talrebex.vlauthentication.domain.di.TVERepositoryUseCaseProvider;
import com.talrebex.vlauthentication.domain.usecase.tve.TVEAuthorizationDecisionUseCase;

import java.util.List;

public final class TveAuthorizationDecisionAdapter implements TVEAuthorizationDecisionUseCase {
    @Override
    public final Object invoke(Object p1, Object p2, Object p3) {
        return TVERepositoryUseCaseProvider.getAuthorizationDecision2((String) p1, (String) p2, (List) p3);
    }
}
