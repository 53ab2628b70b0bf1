/*
 * Implements device-code sync by casting both arguments to String, keeping their order, and
 * returning TVAuthApiModule.syncDeviceCode's result.
 */
package app.auth.usecase;

import com.talrebex.vlauthentication.domain.di.TVAuthApiModule;
import com.talrebex.vlauthentication.domain.usecase.tv.SyncDeviceCodeUseCase;

public final class SyncDeviceCodeAdapter implements SyncDeviceCodeUseCase {
    @Override
    public final Object invoke(Object p1, Object p2) {
        return TVAuthApiModule.syncDeviceCode((String) p1, (String) p2);
    }
}
