package app.experiment

import app.flow4.NetworkMonitor

/** The experiment client's handle, built by the app component around the network monitor it waits on. */
class TaggedDelegate(@JvmField val networkMonitor: NetworkMonitor)
