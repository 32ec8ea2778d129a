/*
 * Plain data holder for the live-room parameters that LiveManager fetches through joinLive and
 * then passes to the ClassIn SDK; it has only a getter and a setter per field.
 */
package com.sylavia.lily_base.live;

/**
 * 描    述：  直播间的参数
 */
public class LiveBean {

    /**
     * Kept as a string, although LiveManager converts it with Long.parseLong, so it must hold a
     * decimal number by the time the room is opened.
     */
    private String liveSid;

    private long liveCourseId;

    private long liveInClassId;

    private String liveAccount;

    private String liveNickName;

    public String getLiveSid() {
        return liveSid;
    }

    public void setLiveSid(String liveSid) {
        this.liveSid = liveSid;
    }

    public long getLiveCourseId() {
        return liveCourseId;
    }

    public void setLiveCourseId(long liveCourseId) {
        this.liveCourseId = liveCourseId;
    }

    public long getLiveInClassId() {
        return liveInClassId;
    }

    public void setLiveInClassId(long liveInClassId) {
        this.liveInClassId = liveInClassId;
    }

    public String getLiveAccount() {
        return liveAccount;
    }

    public void setLiveAccount(String liveAccount) {
        this.liveAccount = liveAccount;
    }

    public String getLiveNickName() {
        return liveNickName;
    }

    public void setLiveNickName(String liveNickName) {
        this.liveNickName = liveNickName;
    }
}
