/*
 * Mutable holder of the arguments for opening one element. Skip2Element.skip2NextElement reads
 * elementType to choose the route and md5Key to check the cache, then copies every field into the
 * navigation extras under the same names.
 */
package com.sylavia.lily_study.skiplogic;

/**
 * 跳转到下一环节公共参数
 */
public class NextEJoinParamsBean {
    private int elementType;
    private long elementCourseInfoId;
    private long studentRecordId;
    /**
     * Compared with InfoManager.getResourceMd5Key() for some element types; a mismatch sends the
     * user to the resource loading page instead of the element screen.
     */
    private String md5Key;
    private String zipCode;
    private String repackageOssKey;

    public int getElementType() {
        return elementType;
    }

    public void setElementType(int elementType) {
        this.elementType = elementType;
    }

    public long getElementCourseInfoId() {
        return elementCourseInfoId;
    }

    public void setElementCourseInfoId(long elementCourseInfoId) {
        this.elementCourseInfoId = elementCourseInfoId;
    }

    public long getStudentRecordId() {
        return studentRecordId;
    }

    public void setStudentRecordId(long studentRecordId) {
        this.studentRecordId = studentRecordId;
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
