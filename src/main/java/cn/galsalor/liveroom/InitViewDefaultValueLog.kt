/*
 * Lazily builds a log line with the given default value inside a fixed marker.
 */
package cn.galsalor.liveroom

class InitViewDefaultValueLog(private val value : String) : () -> String {
    override fun invoke() = "======defaultValue=======$value"
}
