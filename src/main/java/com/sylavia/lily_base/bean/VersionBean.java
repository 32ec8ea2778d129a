/*
 * Holds app version info. Every field is a String, including the numeric version code and the
 * forced-update flag, so callers parse or compare the text themselves.
 */
package com.sylavia.lily_base.bean;

/**
 * App版本信息（api/study/appversion/getappversion的data）
 */
public class VersionBean {
    //版本号（整数版本码）
    private String version;
    //apk下载地址
    private String downUrl;
    //更新说明
    private String desc;
    //是否强制更新，"1"为强制
    private String forcedUpdate;

    /**
     * The version comes back as text; comparing it with an int version code means parsing it and
     * handling null or non-numeric input.
     */
    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getDownUrl() {
        return downUrl;
    }

    public void setDownUrl(String downUrl) {
        this.downUrl = downUrl;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getForcedUpdate() {
        return forcedUpdate;
    }

    public void setForcedUpdate(String forcedUpdate) {
        this.forcedUpdate = forcedUpdate;
    }
}
