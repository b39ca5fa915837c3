// Xiaomi game SDK stand-in (see MiCommplatform): the game's app id and key.
package com.xiaomi.gamecenter.sdk.entry;

public class MiAppInfo {
    private String appId, appKey;

    public void setAppId(String appId) { this.appId = appId; }
    public void setAppKey(String appKey) { this.appKey = appKey; }

    @Override
    public String toString() { return "app " + appId + " key " + appKey; }
}
