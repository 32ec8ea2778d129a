/*
 * An observer told when a Medusa channel, given by its tag, becomes active or inactive.
 */
package cn.galsalor.medusa

interface StateObserver : AtomObserver {

    fun onChannelActive(tag: Medusa.ChannelTag)

    fun onChannelInactive(tag: Medusa.ChannelTag)
}
