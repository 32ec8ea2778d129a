/*
 * Stand-in for the Aliyun player SDK (not served): error codes the player reports.
 */
package com.aliyun.player.bean;

public enum ErrorCode {
    ERROR_UNKNOWN(0x20000000),
    ERROR_SERVER_POP_UNKNOWN(0x20010000),
    ERROR_SERVER_VOD_INVALIDAUTH_MEDIAID(0x20010101),
    ERROR_SERVER_VOD_INVALIDAUTHINFO_EXPIRETIME(0x20010102),
    ERROR_SERVER_MPS_INVALID_AUTHINFO(0x20010201),
    ERROR_LOADING_TIMEOUT(0x20030001),
    ERROR_NETWORK_HTTP_404(0x20030404),
    ERROR_DATASOURCE_EMPTYURL(0x20040001);

    private final int value;

    ErrorCode(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
