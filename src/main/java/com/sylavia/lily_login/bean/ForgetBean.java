/*
 * Holds one string with a getter only; nothing in this class assigns it.
 */
package com.sylavia.lily_login.bean;

/**
 * 忘记密码校验验证码返回数据, changePwCode 用于修改密码的签名
 */
public class ForgetBean {

    private String changePwCode;

    public String getChangePwCode() {
        return changePwCode;
    }
}
