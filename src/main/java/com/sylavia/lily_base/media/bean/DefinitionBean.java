/*
 * One selectable quality level for the UI. getDefinitionData builds one per engine entry, storing
 * the engine's code as index and marking the current one checked, and setDefinition takes that
 * index back.
 */
package com.sylavia.lily_base.media.bean;

/**
 * 清晰度
 */
public class DefinitionBean {

    //清晰度在播放器中的索引
    private int index;
    //清晰度名称 LD/SD/HD
    private String name;
    //是否是当前清晰度
    private boolean checked;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
