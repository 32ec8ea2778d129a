/*
 * Stand-in for the Aliyun player SDK (not served): info codes of the player's info events.
 */
package com.aliyun.player.bean;

public enum InfoCode {
    Unknown(-1),
    LoopingStart(0),
    BufferedPosition(1),
    CurrentPosition(2),
    AutoPlayStart(3),
    NetworkRetry(108),
    AudioDecoderDeviceError(111);

    private final int value;

    InfoCode(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
