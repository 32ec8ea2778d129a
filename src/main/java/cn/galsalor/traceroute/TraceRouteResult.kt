/*
 * Mutable code-and-message traceroute result; instance() builds a default with code -1.
 */
package cn.galsalor.traceroute

/**
 *
 * traceroute 返回的结果
 *
 */
data class TraceRouteResult(var code: Int, var message: String) {

    companion object {
        fun instance(): TraceRouteResult = TraceRouteResult(-1, "")
    }
}
