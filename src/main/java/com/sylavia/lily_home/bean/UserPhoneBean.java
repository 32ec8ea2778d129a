/*
 * Plain holder with getters and setters; check isStatus() before using getPhone(), which stays
 * null if never set.
 */
package com.sylavia.lily_home.bean;

/**
 * 用户手机号（api/usercenter/user/phone的data），status为true时phone有效
 */
public class UserPhoneBean {
    private boolean status;
    private String phone;

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
