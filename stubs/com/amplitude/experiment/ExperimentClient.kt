// Stand-in for the Amplitude Experiment SDK's client type (the SDK is not served): the type that player2.PlayerState holds.
package com.amplitude.experiment

interface ExperimentClient {
    /** The variants the client holds, by flag key (the SDK's all()). */
    fun all(): Map<String, Any?>
}
