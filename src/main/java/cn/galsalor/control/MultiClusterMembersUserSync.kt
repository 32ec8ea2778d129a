/*
 * Forwards a prepared array of member uids to the user controller for a user info sync.
 */
package cn.galsalor.control

internal class MultiClusterMembersUserSync(private val memberUids: LongArray) : (UserController) -> Unit {
    override fun invoke(it: UserController) {
        it.syncUserInfo(memberUids)
    }
}
