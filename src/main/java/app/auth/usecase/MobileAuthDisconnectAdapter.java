/*
 * Implements the mobile-auth disconnect use case by casting its single argument to
 * MobileAuthDisconnectRequest and returning what TVAuthApiModule.mobileAuthDisconnect produces for
 * it.
 */
package app.auth.usecase;

import com.talrebex.vlauthentication.domain.di.TVAuthApiModule;
import com.talrebex.vlauthentication.domain.model.tv.MobileAuthDisconnectRequest;
import com.talrebex.vlauthentication.domain.usecase.tv.MobileAuthDisconnectUseCase;

public final class MobileAuthDisconnectAdapter implements MobileAuthDisconnectUseCase {
    @Override
    public final Object invoke(Object p1) {
        return TVAuthApiModule.mobileAuthDisconnect((MobileAuthDisconnectRequest) p1);
    }
}
