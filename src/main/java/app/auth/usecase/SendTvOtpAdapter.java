/*
 * Implements the TV OTP send use case by casting its argument to SendOTPMagicLinkParams and
 * returning TVAuthApiModule.sendOtpRequest's result without further handling.
 */
package app.auth.usecase;

import com.talrebex.vlauthentication.domain.di.TVAuthApiModule;
import com.talrebex.vlauthentication.domain.model.tv.SendOTPMagicLinkParams;
import com.talrebex.vlauthentication.domain.usecase.tv.SendTVOtpUseCase;

public final class SendTvOtpAdapter implements SendTVOtpUseCase {
    @Override
    public final Object invoke(Object p1) {
        return TVAuthApiModule.sendOtpRequest((SendOTPMagicLinkParams) p1);
    }
}
