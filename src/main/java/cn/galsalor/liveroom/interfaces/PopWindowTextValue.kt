/*
 * Passes popup text back, paired with either a delete flag or an integer tag.
 */
package cn.galsalor.liveroom.interfaces

interface PopWindowTextValue {
    fun sendTextValue(textValue: String, isDelete: Boolean)
    fun sendTextValue(tag: Int, textValue: String)
}
