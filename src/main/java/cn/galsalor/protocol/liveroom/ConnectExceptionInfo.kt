/*
 * Pairs the socket type byte and the exception type byte carried by a connection-exception notice.
 */
package cn.galsalor.protocol.liveroom

data class ConnectExceptionInfo(val socketType: Byte, val exceptionType: Byte)
