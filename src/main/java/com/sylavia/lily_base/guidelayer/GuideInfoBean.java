/*
 * Plain data holder for the guide data: a state flag plus an ordered list of entries, each pairing
 * a picture address with an optional audio address. It has no logic of its own, and values arrive
 * only through the setters.
 */
package com.sylavia.lily_base.guidelayer;

import java.util.List;

/**
 * 新手引导信息（api/study/guide/list的data）
 */
public class GuideInfoBean {
    //引导状态，1为已完成
    private int state;
    //引导图和对应音频，按显示顺序
    private List<ValueBean> value;

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public List<ValueBean> getValue() {
        return value;
    }

    public void setValue(List<ValueBean> value) {
        this.value = value;
    }

    /**
     * One step of the guide, pairing the picture to show with the audio played for it.
     */
    public static class ValueBean {
        //引导图地址
        private String picture;
        //引导音频地址，可为空
        private String audio;

        public String getPicture() {
            return picture;
        }

        public void setPicture(String picture) {
            this.picture = picture;
        }

        public String getAudio() {
            return audio;
        }

        public void setAudio(String audio) {
            this.audio = audio;
        }
    }
}
