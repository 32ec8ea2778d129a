/*
 * Mutable notice entry with a getter and setter for each of seven String fields, so one type can
 * hold an entry from any of the three notice categories.
 */
package com.sylavia.lily_study.view.pointnovelwhole.bean;

/**
 * 大复习指读/小说录音/整看 三类通知的公共条目
 * type : "1" 小说录音, "2" 整看, "3" 大复习指读
 */
public class PointNovelVideoCommonBean {

    private String id;
    private String name;
    /**
     * type is a String code, so compare it with equals("1") rather than ==. A null type matches
     * none of the three codes.
     */
    private String type;
    private String noticeMessage;
    /**
     * Every field starts null, and the setters store values without any checks.
     */
    private String aliResource;
    private String ccResource;
    private String resource;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public String getNoticeMessage() {
        return noticeMessage;
    }

    public void setNoticeMessage(String noticeMessage) {
        this.noticeMessage = noticeMessage;
    }

    public String getAliResource() {
        return aliResource;
    }

    public void setAliResource(String aliResource) {
        this.aliResource = aliResource;
    }

    public String getCcResource() {
        return ccResource;
    }

    public void setCcResource(String ccResource) {
        this.ccResource = ccResource;
    }

    public String getResource() {
        return resource;
    }

    public void setResource(String resource) {
        this.resource = resource;
    }
}
