package com.sylavia.lily_study.element.bean;

/**
 * 环节进度条中的一项
 * type : 环节类型 800-835
 * stateInfo : 环节状态 0 未学, 1 当前, 2 已完成, 大于2 按未学显示
 */
public class ScheduleListBean {

    private int type;
    private int stateInfo;

    public int getType() {
        return type;
    }

    public int getStateInfo() {
        return stateInfo;
    }
}
