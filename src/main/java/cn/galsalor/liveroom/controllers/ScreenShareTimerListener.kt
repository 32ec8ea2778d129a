/*
 * Callback whose single method is meant to run at a fixed rate.
 */
package cn.galsalor.liveroom.controllers

interface ScreenShareTimerListener {
    fun runAtFixedRate()
}
