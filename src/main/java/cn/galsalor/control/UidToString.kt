/*
 * Converts a Long uid to its decimal string as a CharSequence.
 */
package cn.galsalor.control

internal object UidToString : (Long) -> CharSequence {
    override fun invoke(it: Long): CharSequence = it.toString()
}
