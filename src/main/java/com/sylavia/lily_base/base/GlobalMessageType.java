/*
 * Integer codes for two kinds of global messages: API error information and repeated-submission
 * errors.
 */
package com.sylavia.lily_base.base;

public class GlobalMessageType {
    public final static int MESSAGE_API_ERROR_INFO = 0x111;//API 接口的信息
    public final static int MESSAGE_REPEAT_SUBMIT_INFO = 0x222;//重复提交错误的信息
}
