/*
 * Receives traceroute outcomes: a final result, streamed text updates, or a failure code and
 * reason.
 */
package cn.galsalor.traceroute

/**
 *
 * traceroute 返回回调
 *
 */
interface TraceRouteCallback {

    fun onSuccess(traceRouteResult: TraceRouteResult)

    fun onUpdate(text: String)

    fun onFailed(code: Int, reason: String)
}
