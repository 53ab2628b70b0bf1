/*
 * Holds the resumed result, a label word and target and savedText fields for
 * Dispatcher.checkKillSwitch. When resumed, it calls that method again with itself.
 */
package coroutines;

import Nm.c_2;

import app.model.AppKillSwitch;

import app.support.Dispatcher;

public final class ResultContinuation extends c_2 {
    public final Dispatcher owner;
    public Object result;
    public int labelBits;
    public AppKillSwitch target;
    public String savedText;

    public ResultContinuation(Dispatcher dispatcher, c_2 continuation) {
        super(continuation);
        this.owner = dispatcher;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Stores the value first, then sets the sign bit of labelBits, then returns whatever
        // checkKillSwitch returns for this same object.
        this.labelBits |= Integer.MIN_VALUE;
        return this.owner.checkKillSwitch(this);
    }
}
