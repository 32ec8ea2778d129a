/*
 * Single-method listener with no arguments; implementors get no frame details.
 */
package cn.galsalor.codec

/**
 * 开始向解码器送帧时回调
 */
interface OnDecodeStateChangedListener {
    fun onStartDecoder()
}
