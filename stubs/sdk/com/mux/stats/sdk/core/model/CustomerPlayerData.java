// Stand-in for com.mux.stats.sdk.core.model.CustomerPlayerData of the Mux Data SDK (not served): who plays.
package com.mux.stats.sdk.core.model;

public class CustomerPlayerData {
    private String playerName;
    private String environmentKey;

    public String getPlayerName() {
        return playerName;
    }

    public void setPlayerName(String playerName) {
        this.playerName = playerName;
    }

    public String getEnvironmentKey() {
        return environmentKey;
    }

    public void setEnvironmentKey(String environmentKey) {
        this.environmentKey = environmentKey;
    }
}
