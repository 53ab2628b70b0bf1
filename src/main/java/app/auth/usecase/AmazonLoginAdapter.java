/*
 * Implements the Amazon login use case by casting its arguments to a String, a raw Map and an
 * AmazonLoginRequest, in that order, and returning TVAuthApiModule.loginWithAmazon's result.
 */
package app.auth.usecase;

import com.talrebex.vlauthentication.domain.di.TVAuthApiModule;
import com.talrebex.vlauthentication.domain.model.tv.AmazonLoginRequest;
import com.talrebex.vlauthentication.domain.usecase.tv.AmazonLoginUseCase;

import java.util.Map;

public final class AmazonLoginAdapter implements AmazonLoginUseCase {
    @Override
    public final Object invoke(Object p1, Object p2, Object p3) {
        return TVAuthApiModule.loginWithAmazon((String) p1, (Map) p2, (AmazonLoginRequest) p3);
    }
}
