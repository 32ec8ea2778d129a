/*
 * A generic holder for the status, message and payload of an API response. Success is decided by
 * comparing status with HttpConstants.Status.SUCCESS.
 */
package com.sylavia.lily_base.network;

/**
 * 接口统一返回格式 {"status":0,"msg":"","data":{}}
 */
public class HttpResult<T> {

    private int status;
    private String msg;
    private T data;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }

    public boolean isSuccess() {
        return status == HttpConstants.Status.SUCCESS;
    }
}
