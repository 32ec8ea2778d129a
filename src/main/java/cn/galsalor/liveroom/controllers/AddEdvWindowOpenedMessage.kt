/*
 * A singleton that supplies a fixed message saying the window has been opened.
 */
package cn.galsalor.liveroom.controllers

object AddEdvWindowOpenedMessage : () -> String {
    override fun invoke() = "addEdvWindow-> HasBeenOpened"
}
