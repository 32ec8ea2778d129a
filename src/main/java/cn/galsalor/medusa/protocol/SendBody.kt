/*
 * Base type for outgoing bodies, adding nothing beyond IEncode.
 */
package cn.galsalor.medusa.protocol

abstract class SendBody : IEncode
