/*
 * Names the two decoding modes, hard and soft.
 */
package cn.galsalor.codec

enum class DecodeType {
    HARD,
    SOFT
}
