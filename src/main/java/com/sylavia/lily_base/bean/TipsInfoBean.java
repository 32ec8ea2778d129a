/*
 * Plain data holder for one tip: the text shown, the spoken content, and a type given as a free
 * string; each field has a getter and setter and starts null after the empty constructor.
 */
package com.sylavia.lily_base.bean;

public class TipsInfoBean {
    //显示tips内容
    private String tips;
    //语音内容
    private String voiceDetails;
    //tips类型
    private String tipsType;

    public TipsInfoBean() {

    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public String getVoiceDetails() {
        return voiceDetails;
    }

    public void setVoiceDetails(String voiceDetails) {
        this.voiceDetails = voiceDetails;
    }

    public String getTipsType() {
        return tipsType;
    }

    public void setTipsType(String tipsType) {
        this.tipsType = tipsType;
    }
}
