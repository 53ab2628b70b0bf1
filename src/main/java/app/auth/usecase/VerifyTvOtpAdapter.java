/*
 * Implements the TV OTP verification use case by casting its argument to VerifyTVOTPParams and
 * returning TVAuthApiModule.verifyOtp's result unchanged.
 */
package app.auth.usecase;

import com.talrebex.vlauthentication.domain.di.TVAuthApiModule;
import com.talrebex.vlauthentication.domain.model.tv.VerifyTVOTPParams;
import com.talrebex.vlauthentication.domain.usecase.tv.VerifyTVOtpUseCase;

public final class VerifyTvOtpAdapter implements VerifyTVOtpUseCase {
    @Override
    public final Object invoke(Object p1) {
        return TVAuthApiModule.verifyOtp((VerifyTVOTPParams) p1);
    }
}
