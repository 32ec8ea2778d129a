/*
 * Pairs a trace step with an address; it counts as valid only once the address is non-empty.
 */
package cn.galsalor.entity

data class TraceStep constructor(val step: String, var ip: String = "") {

    fun isValid() = ip.isNotEmpty()

}
