/*
 * Sends an EnrollmentApplyListBody under CMD_ENROLLMENT_APPLY_LIST with the controller's loginUid,
 * without a reply handler; controller and request must both be assigned first.
 */
package cn.galsalor.control

import cn.galsalor.medusa.Medusa
import cn.galsalor.protocol.cluster.EnrollmentApplyListBody

internal class GetEnrollmentApplyListSender : (Medusa.Sender) -> Unit {
    lateinit var controller: ClusterController
    lateinit var request: EnrollmentApplyListBody

    override fun invoke(it: Medusa.Sender) {
        it.send(
            ClusterController.CMD_ENROLLMENT_APPLY_LIST,
            controller.loginUid,
            body = request
        )
    }
}
