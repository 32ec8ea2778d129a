package cn.galsalor.codec

import android.util.ArraySet

import cn.galsalor.livemedia.widget.LivePlayer
import cn.galsalor.logger.LoggerFactory

import java.util.TreeMap

/**
 * 流暢性原則：
 * 1、吐出幀之前，判斷一下當前幀是否連續，如果不連續就掉幀
 * 2、必須是 I 幀開始解碼
 */
class AvcFrameScheduler {

    private val logger = LoggerFactory.getLogger(AvcFrameScheduler::class.java)
    private val buffer = TreeMap<Int, AvcFrame>()
    private var fps = 15
    private var lastPutSequence: Int = 0
    private var lastVomitSequence: Int = 0
    /**
     * Sequences already reported as lost, so each is reported once; releasing that frame or a
     * reset clears the entry.
     */
    private val lossFrames = ArraySet<Int>()
    /**
     * Scratch set for one check, emptied at the start of each lossCheck.
     */
    private val reportLoss = ArraySet<Int>()


    var vomitListener: OnVomitListener? = null
    var onLossFrameListener : OnLossFrameListener? =null
    var onDecodeStateChangedListener: OnDecodeStateChangedListener? = null

    private var dropFlag = false

    private fun lossCheck() {
        reportLoss.clear()
        if (buffer.size >= 1 && lastVomitSequence > 0) {
            // The range excludes both ends, e.g. with lastVomitSequence 10 and lastPutSequence 14
            // it checks 11, 12 and 13.
            for (seq in lastVomitSequence + 1 until lastPutSequence) {
                if (!buffer.containsKey(seq) || buffer[seq]?.isComplete() != true) {
                    if (!lossFrames.contains(seq)) {
                        reportLoss.add(seq)
                    }
                }
            }
        }
        if (reportLoss.size > 0) {
            lossFrames.addAll(reportLoss)
            logger.debug("report have loss frames ${reportLoss.size}")
            onLossFrameListener?.onLossFrame(reportLoss.toIntArray())
        }
    }

    private fun vomit(avcFrame: AvcFrame) {
        // Removed first, then added back below if the frame is still incomplete.
        lossFrames.remove(avcFrame.sequence)
        if (!avcFrame.isComplete()) {
            lossFrames.add(avcFrame.sequence)
            logger.info("frame is Incomplete , throw")
            dropFlag = true
            return
        }
        if (AvcUtils.isIFrame(avcFrame.getFrame())) {
            logger.debug("vomit IFrame and buffer size ${buffer.size}")
            lastVomitSequence = avcFrame.sequence
            vomitListener?.onVomit(avcFrame)
            onDecodeStateChangedListener?.onStartDecoder()
            dropFlag = false
        } else {
            if (dropFlag) {
                return
            }
            // With 20 last released, frame 21 goes out; frame 23 is discarded and sets dropFlag.
            val offset = avcFrame.sequence - lastVomitSequence
            if (offset == 1) {
                logger.debug("vomit Frame and buffer size ${buffer.size}")
                lastVomitSequence = avcFrame.sequence
                vomitListener?.onVomit(avcFrame)
                onDecodeStateChangedListener?.onStartDecoder()
            } else {
                lossFrames.add(avcFrame.sequence)
                logger.info("frame is Discontinuous and no I frame , throw")
                dropFlag = true
            }
        }
    }


    @Synchronized
    fun putSlice(
        fps: Int,
        sequence: Int,
        sliceIndex: Int,
        sliceCount: Int,
        slice: ByteArray
    ) {
        if (sliceIndex < 0 || sliceCount < 0) {
            logger.info("视频帧切片 index ($sliceIndex) or count ($sliceCount) 不能为负值")
            return
        }
        // 设置fps
        this.fps = if (fps <= 0) this.fps else fps
        // A sequence more than 75 below the last released one restarts the queue, e.g. 100 after
        // 200; 150 after 200 only reaches the stale check below and is dropped.
        if (sequence < lastVomitSequence && lastVomitSequence - sequence > 75) {
            logger.info("重置视频帧队列")
            buffer.clear()
            lossFrames.clear()
            lastVomitSequence = 0
            lastPutSequence = 0
            dropFlag = true
        }
        // Frames at or before the last released sequence are too late and are ignored.
        if (sequence <= lastVomitSequence) {
            logger.info("发现无效帧，抛出")
            return
        }
        //设置最近放入的帧序号
        lastPutSequence = sequence

        //放入的时候就判断是否丢帧
        val avcFrame = buffer[sequence]
        if (avcFrame != null) {
            avcFrame.put(AvcFrameSlice(sliceIndex, sliceCount, slice))
        } else {
            val f = AvcFrame(sequence, AvcFrameSlice(sliceIndex, sliceCount, slice))
            buffer[sequence] = f
            lossCheck()
            // With minDelay 400 and fps 15 this gives 6 frames; any result below 3 is raised to 3.
            val maxSize = (LivePlayer.minDelay / 1000f * this.fps).toInt()
            if (buffer.size >= if (maxSize < 3) 3 else maxSize) {
                // 固定吐出第一帧(顺序)
                buffer.pollFirstEntry()?.let {
                    // The lowest sequence leaves first even if it is still missing slices; vomit
                    // then drops it.
                    vomit(it.value)
                }
            }
        }
    }

    @Synchronized
    fun release() {
        logger.info("release buffer")
        buffer.clear()
        lossFrames.clear()
        lastVomitSequence = 0
        lastPutSequence = 0
    }

    interface OnVomitListener {
        fun onVomit(frame: AvcFrame)
    }
}
