/*
 * A coroutine context element that handles uncaught exceptions according to mode. Modes 0 and 2
 * pass the exception to ErrorLogger.instance. Mode 1 and any other value drop it without logging.
 */
package app.onboarding;

import coroutines.ContextKey;
import coroutines.ElementBase;
import coroutines.ErrorEvent;

import logging.ErrorLogger;

import scopes.ExceptionHandler;

public final class CoroutineErrorHandler extends ElementBase implements ExceptionHandler {
    public final int mode;

    /**
     * The context key is handed to ElementBase. mode is final, so the handling choice is fixed for
     * the handler's lifetime.
     */
    public CoroutineErrorHandler(ContextKey contextKey, int mode) {
        super(contextKey);
        this.mode = mode;
    }

    private final void ignoreException(ErrorEvent context, Throwable exception) {}

    private final void discardException(ErrorEvent context, Throwable exception) {}

    @Override
    public final void handleException(ErrorEvent context, Throwable exception) {
        switch (this.mode) {
            case 0:
                ErrorLogger.instance.log(exception);
                return;
            case 1:
                break;
            case 2:
                ErrorLogger.instance.log(exception);
                break;
            default:
                return;
        }
    }
}
