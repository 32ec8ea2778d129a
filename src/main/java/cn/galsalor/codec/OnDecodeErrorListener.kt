/*
 * Single-method listener; implementors receive no detail about the error.
 */
package cn.galsalor.codec

/**
 * 硬解码出错回调
 */
interface OnDecodeErrorListener {
    fun onDecodeError()
}
