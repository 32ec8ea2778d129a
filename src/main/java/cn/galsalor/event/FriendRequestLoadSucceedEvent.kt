/*
 * Reports a loading outcome as a ClusterEvent through one Boolean flag.
 */
package cn.galsalor.event

data class FriendRequestLoadSucceedEvent(
    val isSucceed: Boolean
) : ClusterEvent()
