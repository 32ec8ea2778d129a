/*
 * Stand-in for the speech-scoring SDK com.lanvatia.aiengine (not served): one message of a session
 * (JSON text) with the path of the session's recording.
 */
package com.lanvatia.aiengine;

public class EvalResult {

    private final String text;
    private final String recFilePath;

    EvalResult(String text, String recFilePath) {
        this.text = text;
        this.recFilePath = recFilePath;
    }

    public String text() {
        return text;
    }

    public String recFilePath() {
        return recFilePath;
    }

    @Override
    public String toString() {
        return text;
    }
}
