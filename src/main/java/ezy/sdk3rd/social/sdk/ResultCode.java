/*
 * Integer status codes for SDK operation results, each a distinct constant from 0 to 4.
 */
package ezy.sdk3rd.social.sdk;

public class ResultCode {
    public static final int RESULT_OK = 0; // 成功
    public static final int RESULT_PENDING = 1; // 进行中
    public static final int RESULT_CANCELLED = 2; // 取消
    public static final int RESULT_FAILED = 3; // 失败
    public static final int RESULT_INSTALL = 4; // 未安装
}
