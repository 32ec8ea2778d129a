/*
 * Describes one downloadable resource by display name, internal name, media type, storage key,
 * checksum and unpacking key, as plain strings set and read through accessors. It is Serializable
 * so instances can be written with Java serialization, and since every field is a String the whole
 * object serializes without extra work.
 */
package com.sylavia.lily_study.studylist.bean;

import java.io.Serializable;

public class ResourceInfoBean implements Serializable {
    /**
     * 资源名称
     */
    private String descriptiveName;
    /**
     * 资源英文名称
     */
    private String name;
    /**
     * 视频、音频、PDF类型
     */
    private String type;
    /**
     * 资源key
     */
    private String repackageOssKey;
    /**
     * 资源md5key
     */
    private String md5Key;
    /**
     * 解密key
     */
    private String zipCode;
        /**
         * Fixed at 1L so serialized instances stay readable after compatible edits to the class;
         * changing it makes previously written instances fail to load.
         */
        private static final long serialVersionUID = 1L;

    public String getDescriptiveName() {
        return descriptiveName;
    }

    public void setDescriptiveName(String descriptiveName) {
        this.descriptiveName = descriptiveName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getRepackageOssKey() {
        return repackageOssKey;
    }

    public void setRepackageOssKey(String repackageOssKey) {
        this.repackageOssKey = repackageOssKey;
    }

    public String getMd5Key() {
        return md5Key;
    }

    public void setMd5Key(String md5Key) {
        this.md5Key = md5Key;
    }

    public String getZipCode() {
        return zipCode;
    }

    public void setZipCode(String zipCode) {
        this.zipCode = zipCode;
    }
}
