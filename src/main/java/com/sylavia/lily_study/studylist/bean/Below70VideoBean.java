/*
 * Read-only holder for a type code and two record ids of one response item. It has no setters and
 * no constructor arguments, so the fields are filled directly.
 */
package com.sylavia.lily_study.studylist.bean;

/**
 * 低于70分的补学视频环节 (api/study/element/special/video)
 */
public class Below70VideoBean {

    private int type;
    private long elementCourseInfoId;
    private long studentRecordId;

    public int getType() {
        return type;
    }

    public long getElementCourseInfoId() {
        return elementCourseInfoId;
    }

    public long getStudentRecordId() {
        return studentRecordId;
    }
}
