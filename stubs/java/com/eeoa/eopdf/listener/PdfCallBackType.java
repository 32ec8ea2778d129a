/*
 * Stand-in for the PDF viewer fork (com.eeoa.eopdf, not served): who caused a scroll.
 */
package com.eeoa.eopdf.listener;

public enum PdfCallBackType {
    /** 收到的教室消息 */
    SERVER,
    /** 本地滑动 */
    NATIVE,
    /** 不回调 */
    EMPTY
}
