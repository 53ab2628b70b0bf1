/*
 * Pairs a PlayerNavigationAction client with a mutable retryCount, which starts at zero.
 */
package app.events2;

import app.livetv.player.PlayerNavigationAction;

public final class ConfigHolder {
    public final PlayerNavigationAction client;
    public int retryCount;

    public ConfigHolder(PlayerNavigationAction playerNavigationAction) {
        this.client = playerNavigationAction;
    }
}
