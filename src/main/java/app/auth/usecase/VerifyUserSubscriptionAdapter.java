/*
 * Implements subscription verification by casting its arguments to a String and a raw Map and
 * returning TVAuthApiModule.verifyUserSubscription's result.
 */
package app.auth.usecase;

import com.talrebex.vlauthentication.domain.di.TVAuthApiModule;
import com.talrebex.vlauthentication.domain.usecase.tv.VerifyUserSubscriptionUseCase;

import java.util.Map;

public final class VerifyUserSubscriptionAdapter implements VerifyUserSubscriptionUseCase {
    @Override
    public final Object invoke(Object p1, Object p2) {
        return TVAuthApiModule.verifyUserSubscription((String) p1, (Map) p2);
    }
}
