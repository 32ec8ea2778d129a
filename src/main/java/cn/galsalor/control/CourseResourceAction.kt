/*
 * Holds an admin user id, school uid and callback, then passes all three to getCourseResource on
 * whichever CloudDiskController the action is invoked with.
 */
package cn.galsalor.control

import cn.galsalor.entity.CallbackResult

class CourseResourceAction(private val adminUserId: Long,
                           private val schoolUid: Long,
                           private val callback: (CallbackResult<Any?>) -> Unit)
    : (CloudDiskController) -> Unit {
    override fun invoke(dealer: CloudDiskController) {
        dealer.getCourseResource(adminUserId, schoolUid, callback)
    }
}
