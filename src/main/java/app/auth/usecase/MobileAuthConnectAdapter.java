/*
 * Implements the mobile-auth connect use case by casting its single argument to
 * MobileAuthConnectRequest and returning TVAuthApiModule.provideMobileAuthConnect's result; a null
 * argument passes the cast unchanged.
 */
package app.auth.usecase;

import com.talrebex.vlauthentication.domain.di.TVAuthApiModule;
import com.talrebex.vlauthentication.domain.model.tv.MobileAuthConnectRequest;
import com.talrebex.vlauthentication.domain.usecase.tv.MobileAuthConnectUseCase;

public final class MobileAuthConnectAdapter implements MobileAuthConnectUseCase {
    @Override
    public final Object invoke(Object p1) {
        return TVAuthApiModule.provideMobileAuthConnect((MobileAuthConnectRequest) p1);
    }
}
