/*
 * Routes one argument to one of five static handlers on
 * TVEPollingForegroundService$startPolling$1, picked by the stored variant. Each case casts the
 * argument to the type its handler takes and returns the handler's result as is.
 */
package com.talrebex.vlauthentication.presentation.ui;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class TvePollingStepHandler implements Function1 {
    public final int variant;

    public TvePollingStepHandler(int i) {
        this.variant = i;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // Variants 0, 1 and 4 take a String, 2 takes a Boolean and 3 takes a List. Any value
        // outside 0 to 3, such as 9, reaches onStatusUpdate.
        switch (this.variant) {
            case 0:
                String it = (String) obj;
                return TVEPollingForegroundService$startPolling$1.onPollingIdle(it);
            case 1:
                String it2 = (String) obj;
                return TVEPollingForegroundService$startPolling$1.onProfileError(it2);
            case 2:
                return TVEPollingForegroundService$startPolling$1.onFlagIgnored((Boolean) obj);
            case 3:
                List it3 = (List) obj;
                return TVEPollingForegroundService$startPolling$1.onListResult(it3);
            default:
                String it4 = (String) obj;
                return TVEPollingForegroundService$startPolling$1.onStatusUpdate(it4);
        }
    }
}
