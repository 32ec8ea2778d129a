/*
 * Wraps a request as a function that, given a CloudDiskController, passes the stored id and
 * callback to getAuthorizedResourceList.
 */
package cn.galsalor.control

import cn.galsalor.entity.CallbackResult

class AuthorizedResourceListAction(private val id: Long,
                                   private val callback: (CallbackResult<Any?>) -> Unit)
    : (CloudDiskController) -> Unit {
    override fun invoke(dealer: CloudDiskController) {
        dealer.getAuthorizedResourceList(id, callback)
    }
}
