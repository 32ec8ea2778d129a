/*
 * Holds only the token string from the token refresh response.
 */
package com.sylavia.lily_base.network;

/**
 * 刷新 token 接口返回的数据
 */
public class TokenInfo {

    private String token;

    public String getToken() {
        return token;
    }
}
