/*
 * Base for received bodies; a result code of 0 counts as success.
 */
package cn.galsalor.medusa.protocol

abstract class ReceivedBody : IDecode {
    val SUCCESS_CODE : Int = 0

    fun isSuccess(resultCode: Int): Boolean = resultCode == SUCCESS_CODE

}
