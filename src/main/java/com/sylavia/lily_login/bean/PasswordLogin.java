/*
 * Read-only result; every field has a getter and none has a setter.
 */
package com.sylavia.lily_login.bean;

/**
 * 登录返回数据(验证码登录、密码登录、修改密码), 协议弹窗的文字也由它解析
 */
public class PasswordLogin {

    private String token;
    private int userId;
    /**
     * "1" 表示需要填写宝宝信息
     */
    private String yesOrNo;
    private String name;
    private String enName;
    private String headImg;
    private String phone;
    /**
     * 协议弹窗内容
     */
    private String protocolPopupText;

    public String getToken() {
        return token;
    }

    public int getUserId() {
        return userId;
    }

    /**
     * A String flag, so compare with "1".equals(getYesOrNo()), which is also false when the field
     * is null.
     */
    public String getYesOrNo() {
        return yesOrNo;
    }

    public String getName() {
        return name;
    }

    public String getEnName() {
        return enName;
    }

    public String getHeadImg() {
        return headImg;
    }

    public String getPhone() {
        return phone;
    }

    public String getProtocolPopupText() {
        return protocolPopupText;
    }
}
