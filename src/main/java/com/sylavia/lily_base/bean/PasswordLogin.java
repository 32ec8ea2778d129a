/*
 * Holds the server response of one-tap login. It has only getters, and OneLogin copies its
 * non-empty strings into a User.
 */
package com.sylavia.lily_base.bean;

/**
 * 一键登录返回数据
 */
public class PasswordLogin {

    private String token;
    /**
     * userId is a primitive int, so a response without this field reads as 0.
     */
    private int userId;
    /**
     * true 直接进入首页, false 需要先填写宝宝信息
     */
    private boolean yesOrNo;
    private String name;
    private String enName;
    private String headImg;
    private String phone;

    public String getToken() {
        return token;
    }

    public int getUserId() {
        return userId;
    }

    public boolean getYesOrNo() {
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
}
