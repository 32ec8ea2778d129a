/*
 * Stand-in for the speech-scoring SDK com.lanvatia.aiengine (not served): a call's outcome.
 */
package com.lanvatia.aiengine;

public class RetValue {

    public final int errId;
    public final String error;

    public RetValue(int errId, String error) {
        this.errId = errId;
        this.error = error;
    }

    static RetValue ok() {
        return new RetValue(0, "");
    }

    @Override
    public String toString() {
        return "RetValue{errId=" + errId + ", error=" + error + "}";
    }
}
