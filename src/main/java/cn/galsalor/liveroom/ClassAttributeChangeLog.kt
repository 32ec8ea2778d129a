/*
 * Lazily builds the debug log line for a changed class attribute value.
 */
package cn.galsalor.liveroom

class ClassAttributeChangeLog(private val classAttr : Long) : () -> String {
    override fun invoke() : String = "onClassAttributeChangeNotify->classAttr = $classAttr"
}
