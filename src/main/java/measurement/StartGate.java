/*
 * Gate that lets evaluation pass until a session has started, then passes only when the session's
 * snapshot is ready; a failed snapshot denies with its reason, any other unready snapshot gives a
 * plain deny.
 */
package measurement;

import app.config5.ConfigDefaults;

import evaluation.EvaluationContext;

import gates.GateBase;
import gates.GateConstants;

import logging.Logger2;

import results.GateResult;

import session.SessionSnapshot;
import session.SessionState;

import settings.ConfigSettings;

import app.ui.ButtonStyler;

public final class StartGate extends GateBase {
    public static final String TAG = GateConstants.NAME;
    public static final Logger2 LOGGER;

    /**
     * The decision is identical for every context; the argument is ignored.
     */
    @Override
    public final ButtonStyler createDecision(EvaluationContext evaluationContext) {
        return new ButtonStyler(true, 3);
    }

    @Override
    public final GateResult evaluate(EvaluationContext evaluationContext) {
        SessionSnapshot snapshotIfReady;

        long startedAt;

        SessionState sessionData = (SessionState) evaluationContext.sessionData;
        synchronized (sessionData) {
            startedAt = sessionData.startedAt;
        }

        if (startedAt == 0L) {
            return GateResult.allow();
        }

        // A nonzero startedAt means a session exists, so its snapshot is taken with false under
        // the session's lock.
        SessionState currentSession = (SessionState) evaluationContext.sessionData;
        synchronized (currentSession) {
            snapshotIfReady = currentSession.snapshot(false);
        }

        if (!snapshotIfReady.ready) {
            return snapshotIfReady.failed ?
                    GateResult.denyWith(snapshotIfReady.reason) : GateResult.deny();
        } else {
            return GateResult.allow();
        }
    }

    public StartGate(String name, Logger2 logger2) {
        super(name, logger2);
    }

    static {
        ConfigSettings settings = ConfigDefaults.defaults;
        LOGGER = new Logger2(TAG, 2);
    }
}
