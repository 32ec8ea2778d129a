/*
 * A pluggable log sink with a tag and a message for each of four levels.
 */
package cn.galsalor.logger

interface ILogger {

    fun debug(tag: String, msg: String)

    fun  error(tag: String, msg: String)

    fun info(tag: String, msg: String)

    fun warn(tag: String, msg: String)

}
