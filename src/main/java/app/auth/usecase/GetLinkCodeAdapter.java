/*
 * Implements the link-code use case by casting its arguments to String and GetLinkCodeRequest and
 * delegating to TVAuthApiModule.getLinkCode; a wrongly typed argument throws ClassCastException.
 */
package app.auth.usecase;

import com.talrebex.vlauthentication.domain.di.TVAuthApiModule;
import com.talrebex.vlauthentication.domain.model.tv.GetLinkCodeRequest;
import com.talrebex.vlauthentication.domain.usecase.tv.GetLinkCodeUseCase;

public final class GetLinkCodeAdapter implements GetLinkCodeUseCase {
    @Override
    public final Object invoke(Object p1, Object p2) {
        return TVAuthApiModule.getLinkCode((String) p1, (GetLinkCodeRequest) p2);
    }
}
