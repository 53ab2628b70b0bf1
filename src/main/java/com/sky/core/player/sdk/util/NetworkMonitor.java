package com.sky.core.player.sdk.util;

import androidx.annotation.Nullable;

/** Tells listeners when the transport (NetworkCapabilities.TRANSPORT_*) of the active network changes. */
public interface NetworkMonitor {
    /** The transport of the active network, or null without one. */
    @Nullable
    Integer getActiveNetworkTransportType();

    void register(NetworkMonitorListener listener);

    void unregister(NetworkMonitorListener listener);

    interface NetworkMonitorListener {
        void onNetworkTransportTypeChanged(@Nullable Integer type);
    }
}
