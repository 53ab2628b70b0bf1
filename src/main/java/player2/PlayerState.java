package player2;

import app.banner.AmplitudeClient;

import experiment.ExperimentClient;

/**
 * Mutable holder for two clients. Both fields are null until something assigns them.
 */
public final class PlayerState {
    public AmplitudeClient profile;
    public ExperimentClient session;
}
