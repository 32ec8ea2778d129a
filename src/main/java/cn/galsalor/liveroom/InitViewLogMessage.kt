/*
 * A single shared supplier of the fixed view-initialization log line.
 */
package cn.galsalor.liveroom

object InitViewLogMessage  : () -> String {

	override fun invoke() : String = "initView-> 备课室"
}
