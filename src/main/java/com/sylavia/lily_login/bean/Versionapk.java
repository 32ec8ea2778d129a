/*
 * Data holder for a response with a message, a status code and one nested DataEntity record. It
 * has no logic of its own: each setter stores its argument and each getter returns the stored
 * value. Fields never set keep Java defaults, which are null for the String and object fields and
 * 0 for the ints.
 */
package com.sylavia.lily_login.bean;

public class Versionapk {

    private String msg;
    /**
     * Stays null until setData is called, so callers of getData must handle null before reading
     * any nested field.
     */
    private DataEntity data;
    /**
     * Outer status, kept separately from the DataEntity status field of the same name; neither is
     * derived from the other.
     */
    private int status;

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public DataEntity getData() {
        return data;
    }

    public int getStatus() {
        return status;
    }

    /**
     * A non-static inner class, so every DataEntity instance needs an enclosing Versionapk
     * instance to be created. Its fields carry no validation, and numeric-sounding values such as
     * length, version and forcedUpdate are held as Strings exactly as set, so any numeric
     * comparison needs parsing by the caller.
     */
    public class DataEntity {

        private String downUrl;
        private String forcedUpdate;
        private String appId;
        private int osType;
        private String length;
        private int keyId;
        private String showVersion;
        private String version;
        private String did;
        private String channelCode;
        private String desc;
        private int status;

        public void setDownUrl(String downUrl) {
            this.downUrl = downUrl;
        }

        public void setForcedUpdate(String forcedUpdate) {
            this.forcedUpdate = forcedUpdate;
        }

        public void setAppId(String appId) {
            this.appId = appId;
        }

        public void setOsType(int osType) {
            this.osType = osType;
        }

        public void setLength(String length) {
            this.length = length;
        }

        public void setKeyId(int keyId) {
            this.keyId = keyId;
        }

        public void setShowVersion(String showVersion) {
            this.showVersion = showVersion;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        public void setDid(String did) {
            this.did = did;
        }

        public void setChannelCode(String channelCode) {
            this.channelCode = channelCode;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getDownUrl() {
            return downUrl;
        }

        public String getForcedUpdate() {
            return forcedUpdate;
        }

        public String getAppId() {
            return appId;
        }

        public int getOsType() {
            return osType;
        }

        public String getLength() {
            return length;
        }

        public int getKeyId() {
            return keyId;
        }

        public String getShowVersion() {
            return showVersion;
        }

        public String getVersion() {
            return version;
        }

        public String getDid() {
            return did;
        }

        public String getChannelCode() {
            return channelCode;
        }

        public String getDesc() {
            return desc;
        }

        public int getStatus() {
            return status;
        }
    }
}
