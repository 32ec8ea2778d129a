/*
 * Declares an empty annotation, kept only in source, for marking session message type values.
 */
package cn.galsalor.liveroom.utils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class MessageType {

    @Retention(RetentionPolicy.SOURCE)
    public @interface SessionMessageType {
    }

}
