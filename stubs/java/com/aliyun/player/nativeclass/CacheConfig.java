/*
 * Stand-in for the Aliyun player SDK (not served): local cache settings of the player.
 */
package com.aliyun.player.nativeclass;

public class CacheConfig {
    public boolean mEnable = false;
    public int mMaxDurationS = 0;
    public String mDir;
    public int mMaxSizeMB = 0;
}
