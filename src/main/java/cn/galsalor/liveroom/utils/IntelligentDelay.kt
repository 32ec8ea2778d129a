/*
 * Picks a delay step from batches of 32 network delay samples and calls back only when the chosen
 * step changes.
 */
package cn.galsalor.liveroom.utils

import kotlin.math.pow
import kotlin.math.sqrt

class IntelligentDelay {
    companion object {
    }

    private val delayTable: IntArray = intArrayOf(0, 200, 260, 330, 400, 460, 500)
    private val  delayWindow:IntArray= IntArray(32){_ -> 0}
    private var windowIndex:Int = 0
    private var alignLevel: Int = 3

    fun setNetworkInfo(lastDelay: Int, block: (Int) -> Unit) {
        delayWindow[windowIndex] = lastDelay
        windowIndex++
        if(windowIndex == 32){
            windowIndex = 0
            val sum:Int = delayWindow.sum()
            val avg = sum / 32;
            val sqrSum:Int = delayWindow.sumBy { (it-avg).toDouble().pow(2).toInt() }
            val variance:Double = sqrSum.toDouble() / 32
            val mean:Double = sqrt(variance)
            // For example, an average of 120 and a deviation of 50 give delta 240, and the loop
            // stops at index 2, whose 260 is the first entry not below 240; the index is capped at
            // 6.
            val delta:Int = maxOf(mean, 2.0 * avg).toInt()
            var i:Int = 1
            while (i < 6&&delta > delayTable[i]){
                i++
            }
            if(i==alignLevel){
                return
            }else if(i<alignLevel){
                // step down by only one level at a time
                i = alignLevel - 1
            }
            alignLevel=i
            block(delayTable[alignLevel])
        }


    }
    fun getLastAlignLevel():Int{
        // Returns the table value for the current level, which is 330 before any change, not the
        // level index.
        return delayTable[alignLevel]
    }

}
