/*
 * No-argument callback tied to the OTP login view model. Id 0 passes SwitchLambda(15) to
 * updateState, any other id passes SwitchLambda(14), and both branches return Unit.
 */
package otp;

import app.common.Unit;

import account.forgotpassword.SwitchLambda;

import kotlin.jvm.functions.Function0;

public final class EventCallback implements Function0 {
    public final OtpLoginViewModel eventSink;
    public final int id;

    public EventCallback(OtpLoginViewModel otpLoginViewModel, int i) {
       this.id =  i;
       eventSink = otpLoginViewModel;
    }

    @Override
    public final  Object invoke() {
    	switch (id){
    		case 0: {
    		SwitchLambda switchLambda = new SwitchLambda(15);
        	eventSink.updateState(switchLambda);
        	return Unit.INSTANCE;
    		}
        	default: {
        	SwitchLambda switchLambda = new SwitchLambda(14);
        	eventSink.updateState(switchLambda);
        	return Unit.INSTANCE;
        	}
    	}
    }
    
}
