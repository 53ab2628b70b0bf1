/*
 * Implements the TVE login use case for an Application and an AuthenticationRepository, both fixed
 * at construction. Each invoke passes them, together with the argument cast to TveInputParams, to
 * AuthApiModule.sendTveLoginRequest.
 */
package app.auth.usecase;

import android.app.Application;

import com.talrebex.vlauthentication.domain.di.AuthApiModule;
import com.talrebex.vlauthentication.domain.model.tve.TveInputParams;
import com.talrebex.vlauthentication.domain.repository.AuthenticationRepository;
import com.talrebex.vlauthentication.domain.usecase.tve.TveLoginUseCase;

public final class TveLoginAdapter implements TveLoginUseCase {
    public final AuthenticationRepository repository;
    public final Application application;

    public TveLoginAdapter(Application application, AuthenticationRepository authenticationRepository) {
        this.repository = authenticationRepository;
        this.application = application;
    }

    @Override
    public final Object invoke(Object p1) {
        // The argument order for sendTveLoginRequest is repository, then application, then params,
        // which differs from the constructor's order.
        return AuthApiModule.sendTveLoginRequest(this.repository, this.application, (TveInputParams) p1);
    }
}
