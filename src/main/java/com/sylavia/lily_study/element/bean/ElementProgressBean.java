/*
 * A mutable holder of two ints with plain getters and setters and no validation of either value.
 */
package com.sylavia.lily_study.element.bean;

/**
 * 进度条图标: type 图标类型, state 状态
 */
public class ElementProgressBean {

    private int type;
    private int state;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
