/*
 * Mutable holder for an Amplitude analytics client and an experiment client.
 */
package player2;

import com.amplitude.android.Amplitude;

import com.amplitude.experiment.ExperimentClient;

public final class PlayerState {
    public Amplitude profile;
    public ExperimentClient session;
}
