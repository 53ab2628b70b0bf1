/*
 * Implements the TVE logout use case by casting its three untyped arguments to String and
 * returning whatever TVERepositoryUseCaseProvider.logoutTve gives back.
 */
package app.auth.usecase;

import com.talrebex.vlauthentication.domain.di.TVERepositoryUseCaseProvider;
import com.talrebex.vlauthentication.domain.usecase.tve.AdobeTVELogoutUseCase;

public final class AdobeTveLogoutAdapter implements AdobeTVELogoutUseCase {
    @Override
    public final Object invoke(Object p1, Object p2, Object p3) {
        return TVERepositoryUseCaseProvider.logoutTve((String) p1, (String) p2, (String) p3);
    }
}
