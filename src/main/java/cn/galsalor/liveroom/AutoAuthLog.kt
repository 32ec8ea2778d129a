/*
 * Supplies the debug text for an auto-authorization, built from the entering member's titleName.
 */
package cn.galsalor.liveroom

internal class AutoAuthLog(private val outer: AutoAuthResultHandler) : Function0<String> {
    override fun invoke(): String {
        return "${outer.outer.member.titleName} 进入教室上台自动授权"
    }
}
