/*
 * Contract for re-laying out screen share, at one-to-one size or fitted.
 */
package cn.galsalor.liveroom.controllers

interface ScreenShareViewSetting {
    fun initScreenShareParameter(isOneByOne: Boolean)
}
