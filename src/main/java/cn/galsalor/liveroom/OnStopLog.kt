/*
 * Log message supplier that always returns the fixed onStop prefix.
 */
package cn.galsalor.liveroom

object OnStopLog : ()-> String {
    override fun invoke(): String {
        return "onStop->"
    }
}
