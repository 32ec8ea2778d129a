/*
 * Singleton callback taking a Boolean whose invoke body is empty.
 */
package cn.galsalor.liveroom

internal object ClassRoomActivityGetClassRoomShareEdbWindowLambda : (Boolean) -> Unit {
    override fun invoke(t: Boolean) {
    }
}
