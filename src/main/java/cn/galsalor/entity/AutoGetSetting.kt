/*
 * Three settings, each with its own byte value from 0 to 2.
 */
package cn.galsalor.entity

enum class AutoGetSetting(val value: Byte) {
    DEFAULT_SETTING(0),
    NO_AUTO_SETTING(1),
    AUTO_SETTING(2);

}
