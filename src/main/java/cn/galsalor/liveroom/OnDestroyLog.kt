/*
 * A single shared supplier of the fixed onDestroy log line.
 */
package cn.galsalor.liveroom

object OnDestroyLog : () -> String {

    override fun invoke(): String = "onDestroy"
}
