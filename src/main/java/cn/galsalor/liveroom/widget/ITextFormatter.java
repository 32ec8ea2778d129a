/*
 * Turns a time in milliseconds into display text, in a format each implementor chooses.
 */
package cn.galsalor.liveroom.widget;

/**
 * 把剩余/已用时间（毫秒）格式化为显示文字。
 */
public interface ITextFormatter {
    CharSequence formatText(long millis);
}
