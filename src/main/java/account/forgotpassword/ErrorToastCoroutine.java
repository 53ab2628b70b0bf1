package account.forgotpassword;

import Hm.B;

import android.content.Context;
import android.widget.Toast;

import com.google.android.gms.internal.measurement.A1_2;

import Nm.j_2;

import Lm.c_2;

import Wm.m;

import app.errors.IllegalCastStateException;

import app.util5.HelpersKt;

/**
 * Runs once per ShowError value. It shows a short toast with that error's message in the captured
 * context.
 */
public final class ErrorToastCoroutine extends j_2 implements m {
    public final Context $context;
    public Object result;

    public ErrorToastCoroutine(Context context, c_2 continuation) {
        this.$context = context;
        super(2, continuation);
    }

    public final c_2 create(Object obj, c_2 continuation) {
        ErrorToastCoroutine errorToastCoroutine = new ErrorToastCoroutine(this.$context, continuation);
        // The incoming value is stored in result so that invokeSuspend can read it after create.
        errorToastCoroutine.result = obj;
        return errorToastCoroutine;
    }

    public final Object invoke(Object obj, Object obj2) {
        // The cast throws ClassCastException before the body runs if the value is not a ShowError.
        ErrorToastCoroutine errorToastCoroutine = (ErrorToastCoroutine) create((ShowError) obj, (c_2) obj2);
        B unit = B.a;
        errorToastCoroutine.invokeSuspend(unit);
        return unit;
    }

    public final Object invokeSuspend(Object obj) {
        ShowError showError = (ShowError) this.result;
        Mm.a_2 coroutineSingletons = Mm.a_2.COROUTINE_SUSPENDED;
        A1_2.D(obj);
        if (showError instanceof ShowError) {
            // Duration 0 is Toast.LENGTH_SHORT.
            Toast.makeText(this.$context, HelpersKt.getErrorMessage(showError.error, this.$context), 0).show();
            return B.a;
        }
        throw new IllegalCastStateException(0);
    }
}
