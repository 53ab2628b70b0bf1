// Stand-in for the Amplitude Experiment SDK's client type (the SDK is not served): the type that player2.PlayerState holds.
package com.amplitude.experiment

interface ExperimentClient
