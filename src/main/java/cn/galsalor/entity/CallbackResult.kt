/*
 * Wraps a status code, a message and optional data of any type. isSuccess is true only when result
 * equals 1.
 */
package cn.galsalor.entity

data class CallbackResult<out T: Any?> (val result: Int,
                                        val msg: String,
                                        val data: T? = null){

    val isSuccess: Boolean
        get() = result == 1

    override fun toString(): String {
        return "CallbackResult(result=$result, msg=$msg, data=$data)"
    }
}
