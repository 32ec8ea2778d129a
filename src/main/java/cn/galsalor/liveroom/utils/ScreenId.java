/*
 * Declares a public class with no fields, methods or behaviour.
 */
package cn.galsalor.liveroom.utils;

public class ScreenId {
}
