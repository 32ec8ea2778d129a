/*
 * Stand-in for the speech-scoring SDK com.lanvatia.aiengine (not served): session callbacks, called
 * on the engine's own thread with the session's token id.
 */
package com.lanvatia.aiengine;

public interface EvalResultListener {

    void onError(String tokenId, EvalResult result);

    void onEvalResult(String tokenId, EvalResult result);

    void onBinResult(String tokenId, EvalResult result);

    void onVad(String tokenId, EvalResult result);

    void onSoundIntensity(String tokenId, EvalResult result);

    void onOther(String tokenId, EvalResult result);
}
