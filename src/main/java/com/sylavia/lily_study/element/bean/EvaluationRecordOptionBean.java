/*
 * Holds one answer option as two strings, option and rightTxt, plus a checked flag that starts
 * false. The flag's accessors follow the JavaBean boolean pattern, exposing the property as
 * "checked" through isChecked and setChecked.
 */
package com.sylavia.lily_study.element.bean;

public class EvaluationRecordOptionBean {

    private boolean isChecked;
    private String rightTxt;
    private String option;

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public String getRightTxt() {
        return rightTxt;
    }

    public void setRightTxt(String rightTxt) {
        this.rightTxt = rightTxt;
    }

    public String getOption() {
        return option;
    }

    public void setOption(String option) {
        this.option = option;
    }
}
