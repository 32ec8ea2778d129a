/*
 * Collects the slices that share one sequence number and, once the slice count from the first
 * slice is reached, joins them in index order.
 */
package cn.galsalor.codec

/**
 * 包含同一个sequence的帧,一个或者多个切片
 */
class AvcFrame(val sequence: Int, slice: AvcFrameSlice) {

    private var count = slice.count
    private val slices = mutableListOf<AvcFrameSlice>()
    init {
        slices.add(slice)
    }
    fun getFrame(): ByteArray {
        return if(isComplete())
            slices.sortedBy { it.index }.map { it.slice }.reduce { a1, a2 -> a1 + a2 } else ByteArray(0)
    }

    fun isComplete() = count == slices.size

    fun put(slice: AvcFrameSlice) {
        slices.add(slice)
    }
}
