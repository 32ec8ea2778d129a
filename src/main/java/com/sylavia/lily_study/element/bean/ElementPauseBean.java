/*
 * Carries one pause count, stored and returned unchanged by its setter and getter; it reads 0
 * until set.
 */
package com.sylavia.lily_study.element.bean;

public class ElementPauseBean {
    private int leftPauseNum;

    public int getLeftPauseNum() {
        return leftPauseNum;
    }

    public void setLeftPauseNum(int leftPauseNum) {
        this.leftPauseNum = leftPauseNum;
    }
}
