/*
 * One uploaded image's URL, stored as a plain string with a getter and setter.
 */
package com.sylavia.lily_mine.bean;

/**
 * 图片上传结果（api/imgup/img/upload/neverexpire的data数组中的一项）
 */
public class Mineimg {
    //图片地址
    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
