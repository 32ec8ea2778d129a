/*
 * A checked exception that carries the status, the message and the full response JSON. Its
 * exception message joins status and msg; for example, status 3 with msg "x" gives "status:3
 * msg:x".
 */
package com.sylavia.lily_base.network.error;

import org.json.JSONObject;

/**
 * 接口返回的 status 不为 0
 */
public class InvalidStatusError extends Exception {

    public final int status;
    private final String msg;
    private final JSONObject json;

    public InvalidStatusError(int status, String msg, JSONObject json) {
        super("status:" + status + " msg:" + msg);
        this.status = status;
        this.msg = msg;
        this.json = json;
    }

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public JSONObject getJson() {
        return json;
    }
}
