/*
 * Flags each stored contact with this uid as sent and saves them again; with no match, it saves an
 * empty list.
 */
package cn.galsalor.control

internal class ContactRequestSentMarker(val uid: Long) : (UserController) -> Unit {
    override fun invoke(it: UserController) {
        it.insertContactsInfo(it.getContactInfoWithUid(uid)?.onEach { contact -> contact.isSend = true } ?: listOf())
    }
}
