/*
 * Pending response handler, matched to an incoming packet only when both its command and its
 * sequence are equal.
 */
package cn.galsalor.medusa.protocol

data class ReceivedCallback(val command: Int, val sequence: Int, val timestamp: Long, val callback:(ReceivedBody)->Unit) {
    fun match(command: Int, sequence: Int): Boolean {
        return this.command == command && this.sequence == sequence
    }
}
