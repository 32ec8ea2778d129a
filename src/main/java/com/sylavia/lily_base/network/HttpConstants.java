/*
 * Gathers shared network constants: a retry count, header key names, the API version and status
 * codes. Each request-specific status interface extends Status and so inherits its five codes
 * beside its own. The same number can mean different things, e.g. 3 is NOT_REGISTER in LoginStatus
 * but ALREADY_REGISTERED in RegisterStatus, so read a code against the request that returned it.
 */
package com.sylavia.lily_base.network;

public interface HttpConstants {

    //接口重试次数
    int RETRY_TIMES = 2;

    //接口头信息
    interface HEADERS {

        /**
         * These are header names only; no values for them are set here.
         */
        String KEY_API_VERSION = "api_version";
        String KEY_OS_TYPE = "os_type";
        String KEY_CLIENT_TYPE = "client_type";

    }

    //接口头信息
    interface COMMON extends HEADERS{


    }

    //接口版本
    interface VESION {
        String API_VERSION = "v2";
    }

    //接口状态码
    interface Status {
        //成功
        int SUCCESS = 0;
        //失败
        int FAILED = 1;
        //服务器错误
        int SERVER_ERROR = 5;
        //手机号错误
        int MOBILE_FORMAT_ERROR = 6;


        /**
         * Uses the same number as the HTTP 403 Forbidden status.
         */
        int AUTH_TOKEN_INVALID = 403;

    }

    //登录状态码
    interface LoginStatus extends Status {
        //未注册
        int NOT_REGISTER = 3;
    }

    //注册状态码
    interface RegisterStatus extends Status {
        //已注册
        int ALREADY_REGISTERED = 3;
    }

    //获取用户信息状态码
    interface GetUserInfoStatus extends Status {
    }

    //设置安全码状态码
    interface SecureNoStatus extends Status {
        //已使用安全码
        int ALREADY_USED_SECURE_NO = 3;
        //与登录号重复
        int EQUALS_LOGIN_NO = 7;
        //已设置
        int ALREADY_SET = 8;
    }

    //修改安全码状态码
    interface ChangeSecureNoStatus extends Status {

        //已使用安全码
        int ALREADY_USED_SECURE_NO = 3;
        //与原安全码相同
        int EQUALS_ORIGIN_SECURE_NO = 7;
        //与原手机号相同
        int EQUALS_ORIGIN_PHONE_NO = 8;
    }


    //修改手机号状态码
    interface ChangePhoneNoStatus extends Status {

        //安全码错误
        int INVALID_SECURE_NO = 3;
        //手机号已经使用
        int PHONE_NO_OCCUPIED = 7;
        //新手机号与安全码相同
        int NEW_NO_EQUALS_SECURE_NO = 8;

    }

    /**
     * Here the two query types are the ints 1 and -1, whereas PhotoAlbum below uses strings for
     * its pair; both start from offset 0.
     */
    interface Notice extends Status {
        int QUERY_TYPE_NEW = 1;
        int QUERY_TYPE_OLD = -1;
        long QUERY_OFFSET_DEFUALT = 0;
    }

    interface PhotoAlbum extends Status {
        String QUERY_TYPE_NEW = "forward";
        String QUERY_TYPE_OLD = "backward";
        long QUERY_OFFSET_DEFUALT = 0;
    }

}
